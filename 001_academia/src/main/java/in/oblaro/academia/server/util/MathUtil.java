/*
 * Static numeric helpers for Roman numerals, percentages, rounding, zero padding and a random
 * three-digit number.
 */
package in.oblaro.academia.server.util;

import in.oblaro.academia.common.enumeration.RoundingModeEnum;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Random;
import java.util.TreeMap;

public class MathUtil {

    private static Random random = new Random();
    /**
     * Includes subtractive pairs such as 900 and 4, so a greedy largest-first pick needs no
     * look-ahead.
     */
    private static final TreeMap<Integer, String> map = new TreeMap<>();

    static {

        map.put(1000, "M");
        map.put(900, "CM");
        map.put(500, "D");
        map.put(400, "CD");
        map.put(100, "C");
        map.put(90, "XC");
        map.put(50, "L");
        map.put(40, "XL");
        map.put(10, "X");
        map.put(9, "IX");
        map.put(5, "V");
        map.put(4, "IV");
        map.put(1, "I");
    }

    /**
     * Takes the largest key not above number, emits its symbol and recurses on the rest: 14 gives
     * "X" plus intToRoman(4), so "XIV". number must be at least 1.
     */
    public final static String intToRoman(int number) {
        int l = map.floorKey(number);
        if (number == l) {
            return map.get(number);
        }
        return map.get(l) + intToRoman(number - l);
    }

    public static int getIntPercentValue(int correct, int percent) {
        // Rounds halves up: correct 7 at 50 percent is 3.5, giving 4.
        return Math.round((correct * percent) / 100.0F);
    }
	

	public static float getPercentValue(int correct, int percent){
		return(correct*percent)/100.0F;
	}

	//rounds half up to the given number of decimal places
	public static float getRoundHalfUpFloat(int decimalPoint, float value){
    	// Float.toString gives the short decimal form, so 2.345f rounds from "2.345" to 2.35
    	// rather than from its binary expansion.
    	BigDecimal percentageInBigDecimal = new BigDecimal(Float.toString(value));
		BigDecimal output = percentageInBigDecimal.setScale(decimalPoint, BigDecimal.ROUND_HALF_UP);
		return new Float(output.toString());
	}

	 public static double getRoundHalfUpDouble(int decimalPoint, double value){
	    	BigDecimal percentageInBigDecimal = BigDecimal.valueOf(value);
			BigDecimal output = percentageInBigDecimal.setScale(decimalPoint, BigDecimal.ROUND_HALF_UP);
			return new Double(output.toString());
		}

	 public static String getRoundModeByCriteria(int decimalPoint, double value, RoundingModeEnum roundingMode){
	    	BigDecimal percentageInBigDecimal = BigDecimal.valueOf(value);
			// The enum's name must match a RoundingMode constant, else valueOf throws; the string
			// keeps trailing zeros, so 2.5 at two places gives "2.50".
			BigDecimal output = percentageInBigDecimal.setScale(decimalPoint, RoundingMode.valueOf(roundingMode.toString()));
			return output.toString();
		}
	

    //pads the value with leading zeros to at least noOfDigit digits
	public static String getRoundHalfUpInteger(int noOfDigit, int value){
		String format = "";
		for(int i=0; i<noOfDigit; i++) {
			format = format + "0";
		}
		
		// Each zero is a required digit: noOfDigit 3 and value 7 give "007".
		DecimalFormat formatter = new DecimalFormat(format);
		return formatter.format(value);
	}

	// returns a random number between 100 (inclusive) and 1000 (exclusive)
	public static int getRandomNumber(){
		return (random.nextInt(900)+100);
	}
}
