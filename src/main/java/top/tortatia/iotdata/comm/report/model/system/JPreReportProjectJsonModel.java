/*
 * Holds a project's pre-computed energy summary figures: a safe-day count, a weekly average,
 * recent daily totals, same-day totals from earlier months and years, and the current month's
 * total. TPrereportProjectModel carries it as an object and also as JSON text, and its accessors
 * only get and set values. Because every field is a primitive, a new instance reports 0 for each
 * figure, so a missing figure cannot be told apart from a real zero.
 */
package top.tortatia.iotdata.comm.report.model.system;

public class JPreReportProjectJsonModel {
    private int p_safeDays;

    /**
     * The average is stored as given; no averaging over days happens here.
     */
    private double p_weekEnergyAvg;

    /**
     * Going by the description on TPrereportProjectModel, lastDay0, lastDay1 and lastDay2 are
     * yesterday, the day before and the day before that, so the suffix counts days back from
     * yesterday.
     */
    private double p_lastDay0Engery;

    private double p_lastDay1Engery;

    private double p_lastDay2Engery;

    /**
     * The Month and Year variants start from yesterday and step back one or two months or years,
     * so Month1 is the same day last month and Year2 the same day two years ago.
     */
    private double p_lastMonth1lastDay0Engery;

    private double p_lastMonth2lastDay0Engery;

    private double p_lastYear1lastDay0Engery;

    private double p_lastYear2lastDay0Engery;

    private double p_CurMonthEngery;

    public int getP_safeDays() {
        return p_safeDays;
    }

    public void setP_safeDays(int p_safeDays) {
        this.p_safeDays = p_safeDays;
    }

    public double getP_weekEnergyAvg() {
        return p_weekEnergyAvg;
    }

    public void setP_weekEnergyAvg(double p_weekEnergyAvg) {
        this.p_weekEnergyAvg = p_weekEnergyAvg;
    }

    public double getP_lastDay0Engery() {
        return p_lastDay0Engery;
    }

    public void setP_lastDay0Engery(double p_lastDay0Engery) {
        this.p_lastDay0Engery = p_lastDay0Engery;
    }

    public double getP_lastDay1Engery() {
        return p_lastDay1Engery;
    }

    public void setP_lastDay1Engery(double p_lastDay1Engery) {
        this.p_lastDay1Engery = p_lastDay1Engery;
    }

    public double getP_lastDay2Engery() {
        return p_lastDay2Engery;
    }

    public void setP_lastDay2Engery(double p_lastDay2Engery) {
        this.p_lastDay2Engery = p_lastDay2Engery;
    }

    public double getP_lastMonth1lastDay0Engery() {
        return p_lastMonth1lastDay0Engery;
    }

    public void setP_lastMonth1lastDay0Engery(double p_lastMonth1lastDay0Engery) {
        this.p_lastMonth1lastDay0Engery = p_lastMonth1lastDay0Engery;
    }

    public double getP_lastMonth2lastDay0Engery() {
        return p_lastMonth2lastDay0Engery;
    }

    public void setP_lastMonth2lastDay0Engery(double p_lastMonth2lastDay0Engery) {
        this.p_lastMonth2lastDay0Engery = p_lastMonth2lastDay0Engery;
    }

    public double getP_lastYear1lastDay0Engery() {
        return p_lastYear1lastDay0Engery;
    }

    public void setP_lastYear1lastDay0Engery(double p_lastYear1lastDay0Engery) {
        this.p_lastYear1lastDay0Engery = p_lastYear1lastDay0Engery;
    }

    public double getP_lastYear2lastDay0Engery() {
        return p_lastYear2lastDay0Engery;
    }

    public void setP_lastYear2lastDay0Engery(double p_lastYear2lastDay0Engery) {
        this.p_lastYear2lastDay0Engery = p_lastYear2lastDay0Engery;
    }

    public double getP_CurMonthEngery() {
        return p_CurMonthEngery;
    }

    public void setP_CurMonthEngery(double p_CurMonthEngery) {
        this.p_CurMonthEngery = p_CurMonthEngery;
    }
}
