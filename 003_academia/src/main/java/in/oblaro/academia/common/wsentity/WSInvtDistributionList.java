/*
 * Named distribution list scoped to a program, batch, period and section. It holds item entries
 * and, separately, a set of course reading variant ids, in which duplicate ids collapse.
 */
package in.oblaro.academia.common.wsentity;

import java.util.Set;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSInvtDistributionList extends WSBaseEntity {

	private Set<Long> courseReadingVariantsIds;
	private Set<WSInvtDistributionItemList> invtDistributionItemLists;
	private String listName;
	private WSNameValue program;
	private WSNameValue batch;
	private WSNameValue period;
	private WSNameValue section;
}
