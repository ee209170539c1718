/*
 * Holds a basic filter made of a schema URL, a target, an operator and a list of values, and
 * renders it as JSON-like text through toString. The main method builds one sample filter, puts it
 * in a list and prints the list, which calls toString on each element.
 */
package in.oblaro.academia.common.wsentity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BasicFilter {

    /**
     * The leading dollar sign matches the key it is printed under, and the accessors keep it as
     * get$schema and set$schema.
     */
    private String $schema;
    private Target target;
    private String operator;
    private List<String> values;


    public BasicFilter(String $schema, Target target, String operator, List<String> values){
        this.$schema =$schema;
        this.target = target;
        this.operator = operator;
        this.values = values;
    }

    @Override
    public String toString(){
        return "{" +
                "\'$schema\' : \'" +   $schema + '\'' +
                ", \'target\' : " +  target +
                ", \'operator\' : \'" +  operator + '\'' +
                ", \'values\' : '" +   values + '\'' +
                ", \'filterType\' : '" +   values + '\'' +
                ", \'requireSingleSelection\' : '" +   values + '\'' +
                '}';
    }

    public static void main(String[] args) {

        Target target = new Target("analytics_assessment_exam_view", "Analytics_Filter_Data");
        BasicFilter basicFilter =  new BasicFilter("https://powerbi.com/product/schema#basic", target,
                "In", Arrays.asList("ccc(1cVoR61@26woCJ1oiP12Rq1@p!Op>v((i|||iVoR61@26woCJ1oiP12Rq1@p!}9ki11|||9kcRiQ{cRi1177(RQ8i}Q{|11(11{|kR17iQi|i1Kk(119|8Ki|k91|"));
        List<BasicFilter> filterArray =  new ArrayList<>();
        filterArray.add(basicFilter);
        // ArrayList.toString wraps each filter's toString output in square brackets, separated by
        // commas.
        System.out.println(filterArray);
    }

    public String get$schema() {
        return $schema;
    }

    public void set$schema(String $schema) {
        this.$schema = $schema;
    }

    public Target getTarget() {
        return target;
    }

    public void setTarget(Target target) {
        this.target = target;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public List<String> getValues() {
        return values;
    }

    public void setValues(List<String> values) {
        this.values = values;
    }
}
