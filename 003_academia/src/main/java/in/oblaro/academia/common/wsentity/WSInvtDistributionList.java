package in.oblaro.academia.common.wsentity;

import java.util.Set;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WSInvtDistributionList {

	private Set<Long> courseReadingVariantsIds;
	private Set<WSInvtDistributionItemList> invtDistributionItemLists;
}
