/*
 * Lombok bean for one survey option's response count; the all-args constructor takes question,
 * option text and count in that order.
 */
package in.oblaro.academia.common.wsentity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class WSLimeSurveyStatsByQuestion {

    private String questionDescription;
    private String optionText;
    private int responseCount;

    @Override
    public String toString() {
        // Overrides Lombok's version: Q1, Yes and 3 print as Q1, a newline, Option: Yes, a tab,
        // then 3.
        return questionDescription + "\nOption: " + optionText + "\t" + responseCount;
    }
}
