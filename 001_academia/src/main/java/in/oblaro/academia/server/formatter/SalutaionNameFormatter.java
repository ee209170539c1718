/*
 * Builds a display name by joining the column value with up to three other row values named in the
 * comma-separated ExtraColumnParam.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.Map;

public class SalutaionNameFormatter implements ResultFormatter, DataFormatter {

    @Override
    public Object format(Object firstColumn, Map<String, Object> resultDocument, Map<String, Object> formatParam) {
        // ExtraColumnParam must be present, and its keys are split on bare commas without
        // trimming, so any space around a comma becomes part of the key.
        String columnResultKeys= (String)formatParam.get("ExtraColumnParam");
        String[] columns= columnResultKeys.split(",");
        String secondColumn= (String)resultDocument.get(columns[0]);
        String thirdColumn = null;
        String fourthColumn = null;
        if(columns.length > 1){
        thirdColumn= (String)resultDocument.get(columns[1]);}
        if(columns.length >2){
           fourthColumn= (String)resultDocument.get(columns[2]);
        }
        // The output order is columns[2], the column value, columns[0], then columns[1], joined by
        // single spaces with nulls skipped. With keys "A,B,C", C missing, column "X" and A "Y",
        // the result is " X Y" with a leading space.
        String finalString = "";
        if(fourthColumn != null){
        finalString= fourthColumn.toString();}
        if(firstColumn != null){
           finalString= finalString+ " "+ firstColumn.toString();
        }
        if(secondColumn != null){
            finalString= finalString+ " " + secondColumn;
        }
        if(thirdColumn!=null){
            finalString = finalString +  " " + thirdColumn;
        }
        return finalString;
    }

}
