package top.tortatia.iotdata.finalstation.core.utils;

import java.text.DecimalFormat;

/**
 * 字符串处理工具类<br>
 * 提供基本的对于字符串的各种操作<br>
 * 
 */
public class StringUtil
{
	/**
	 * 字符串右对齐
	 *
	 * @param text 字符串
	 * @param length 总长度
	 * @return 规定长度的 字符串
	 */
	public static String getTheLengthString(String text, int length) {
		// Pads on the left with spaces; longer text is not cut, and length must be positive.
		return String.format("%" + length + "s", text);
	}

	/**
	 * 格式化 double, float
	 * @param num 数值
	 * @param precision 要保存的小数点位数
	 * @return 结果
	 */
	public static String formatDecimalNumber(double num, int precision){
		String pattern = ",###";
		if (precision > 0)
			pattern += "." + getTheLengthString("", precision).replace(" ", "#");
		DecimalFormat df = new DecimalFormat(pattern);
		return df.format(num);
	}

	/* 整数 */
	public static String formatDecimalNumber(int num){
		String pattern = ",###";
		DecimalFormat df = new DecimalFormat(pattern);
		return df.format(num);
	}

	/* 长整数 */
	public static String formatDecimalNumber(long num){
		String pattern = ",###";
		DecimalFormat df = new DecimalFormat(pattern);
		return df.format(num);
	}
}
