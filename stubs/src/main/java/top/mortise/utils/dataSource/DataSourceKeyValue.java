package top.mortise.utils.dataSource;

/**
 * Stand-in for the outside utility library's data source key and link pair.
 */
public class DataSourceKeyValue {
    private final String key;
    private final String value;

    public DataSourceKeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
