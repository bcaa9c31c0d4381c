package library;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 数字格式化
 */
public final class DecimalHelper {

    private DecimalHelper() {
    }

    /**
     * 保留 scale 位小数(四舍五入): formateDecimal(1, 12.345f) → "12.3", formateDecimal(0, 17.6f) → "18"
     */
    public static String formateDecimal(int scale, float value) {
        // Float.toString gives the shortest decimal text, so rounding starts from "2.675" rather
        // than the float's binary value just below it, and formateDecimal(2, 2.675f) gives "2.68".
        return new BigDecimal(Float.toString(value)).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * 金额: 20000 → "$20,000"
     */
    public static String formatMoney(int money) {
        // A negative amount keeps DecimalFormat's minus sign after the symbol: -500 gives "$-500".
        return "$" + new DecimalFormat("#,##0").format(money);
    }

    /**
     * 带空格的金额: 2000 → "$ 2,000"
     */
    public static String formatSpaceMoney(int money) {
        return "$ " + new DecimalFormat("#,##0").format(money);
    }
}
