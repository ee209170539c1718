/*
 * Orders mark sheets by effective marks, lowest first; if either side has no effective marks the
 * pair counts as equal.
 */
package in.oblaro.academia.server.util;

import in.oblaro.academia.server.entity.MarkSheet;

import java.util.Comparator;

public class MarksheetRankComparator implements Comparator<MarkSheet> {
    @Override
    public int compare(MarkSheet obj1, MarkSheet obj2) {
        if (obj1.getEffectiveMarks() == null || obj2.getEffectiveMarks() == null) {
            return 0;
        } else if (obj1.getEffectiveMarks().equals(obj2.getEffectiveMarks())) {
            return 0;
        } else if (obj1.getEffectiveMarks() > obj2.getEffectiveMarks()) {
            return 1;
        } else {
            return -1;
        }
    }
}
