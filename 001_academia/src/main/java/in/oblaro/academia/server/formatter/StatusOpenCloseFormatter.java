/*
 * Maps a one-character status to "Open" for O or o and "Close" for C or c; any other character, or
 * null, gives null.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.Map;

public class StatusOpenCloseFormatter implements ResultFormatter, DataFormatter {

    @Override
    public Object format(Object firstColumn, Map<String, Object> resultDocument, Map<String, Object> formatParam) {
        // The column must be a Character, so a String such as "O" fails this cast.
        Character status = (Character) firstColumn;
        String value = null;
        if(status!=null && (status =='O' || status =='o')) {
            value = "Open";
        }else if(status !=null && (status =='C' || status =='c')){
            value = "Close";
        }
        return value;
    }
}
