/*
 * Labels a selection stage with its batch round when the row says there is more than one batch;
 * otherwise it returns the stage unchanged.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.Map;

public class SelectionStageFormatter  implements ResultFormatter, DataFormatter {

    @Override
    public Object format(Object currentStage, Map<String, Object> resultDocument, Map<String, Object> formatParam) {
        String columnResultKeys= (String)formatParam.get("ExtraColumnParam");
        String[] columns= columnResultKeys.split(",");

        // The batch count column (the first key in ExtraColumnParam) and BATCH_SLOT must both be
        // present and hold integer text, or these lines throw.
        Integer numberOfBatch= Integer.parseInt(resultDocument.get(columns[0]).toString());
        Integer slote= Integer.parseInt(resultDocument.get("BATCH_SLOT").toString());

        String finalString = "";
        // Example: stage "Interview" with 2 batches gives "Interview-July Round" for slot 2 and
        // "Interview-3" for slot 3. With 1 batch it stays "Interview".
        if(numberOfBatch != null && numberOfBatch > 1){
            if(slote == 1){
                finalString=currentStage + "-May Round";
            }else if(slote == 2){
                finalString=currentStage + "-July Round";
            }else{
                finalString=currentStage + "-" + slote;
            }
        }else{
            finalString=currentStage.toString();
        }

        return finalString;
    }
}
