package in.oblaro.academia.server.util;

public class StringUtility {

    // This method returns "0" if the input is null or not a number; otherwise returns the input.
    public static String isAlphaNumericReturnZero(String param){
        String returnValue = "0";
        // Accepts an optional minus, digits and an optional fraction. "-12.5" passes, while "+5",
        // ".5" and "1e3" all return "0".
        if(param!=null && param.matches("-?\\d+(\\.\\d+)?")) {
            return param;
        }
        return returnValue;
    }

    // This method helps in removing wildcard characters from the start of the string.
    public static String removeWildcard(String code) {
        // Check if code is not null and not empty before applying replaceAll
        if (code != null && !code.isEmpty()) {
            // Only leading % signs go, e.g. "%%ab%" gives "ab%".
            code = code.replaceAll("^%+", ""); // To remove all leading %s
        }
        return code;
    }
}
