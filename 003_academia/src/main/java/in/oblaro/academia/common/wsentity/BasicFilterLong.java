/*
 * Carries one filter as a schema string, a Target, an operator and a list of Long values. toString
 * renders it as a brace-wrapped, single-quoted key list. main builds a sample filter list and
 * prints it.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BasicFilterLong {

    private String $schema;
    private Target target;
    private String operator;
    private List<Long> values;

    public BasicFilterLong(String $schema, Target target, String operator, List<Long> values) {
        this.$schema = $schema;
        this.target = target;
        this.operator = operator;
        this.values = values;
    }

    @Override
    public String toString() {
        // values is rendered with List.toString inside quotes, so a list [4, 7] appears as '[4,
        // 7]'. The filterType and requireSingleSelection keys print that same list.
        return "{" +
                "'$schema' : '" + $schema + '\'' +
                ", 'target' : " + target +
                ", 'operator' : '" + operator + '\'' +
                ", 'values' : '" + values + '\'' +
                ", 'filterType' : '" + values + '\'' +
                ", 'requireSingleSelection' : '" + values + '\'' +
                '}';
    }

    /**
     * Builds a BasicFilter rather than this class, wraps it in an ArrayList and prints the list,
     * which places each element's toString inside square brackets.
     */
    public static void main(String[] args) {
        Target target= new Target("analytics_assessment_exam_view", "Analytics_Filter_Data" );
        BasicFilter basicFilter= new BasicFilter("https://powerbi.com/product/schema#basic",target, "In", Arrays.asList("ccc(1cVoR61@26woCJ1oiP12Rq1@p!Op>v((i|||iVoR61@26woCJ1oiP12Rq1@p!}9ki11|||9kcRiQ{cRi1177(RQ8i}Q{|11(11{|kR17iQi|i1Kk(119|8Ki|k91|") );
        List<BasicFilter> filterArray = new ArrayList<>();
        filterArray.add(basicFilter);
        System.out.println(filterArray);
    }
}
