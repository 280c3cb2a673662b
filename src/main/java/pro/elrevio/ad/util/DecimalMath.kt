package pro.elrevio.ad.util

import java.math.BigDecimal
import java.math.RoundingMode

object DecimalMath {
    @JvmField
    var tag = "hugtf"
    /**
     * 提供（相对）精确的除法运算。当发生除不尽的情况时，
     * 由scale参数指定精度，以后的数字四舍五入。
     *
     * @param dividend 被除数
     * @param divisor  除数
     * @param scale    表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    fun divide2(dividend: Double, divisor: Double, scale: Int = 10): Double {
        // Scale is the number of digits kept after the decimal point; a negative value is rejected
        // before any division.
        kotlin.require(scale >= 0) { "The scale must be a positive integer or zero" }
        // Going through toString() keeps the short decimal form, so 0.1 stays 0.1 rather than its
        // binary expansion.
        val b1 = BigDecimal(dividend.toString())
        val b2 = BigDecimal(divisor.toString())
        // With scale 2, 10.0 / 3.0 gives 3.33 after HALF_UP rounding; a zero divisor throws
        // ArithmeticException.
        return b1.divide(b2, scale, RoundingMode.HALF_UP).toDouble()
    }
}
