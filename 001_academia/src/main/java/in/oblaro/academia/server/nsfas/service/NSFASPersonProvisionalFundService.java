/*
 * Service contract for NSFAS provisional funds on top of the generic entity service. It covers
 * reading fund records and their caps for a request, a grid record count, and a batch save of
 * request objects.
 */
package in.oblaro.academia.server.nsfas.service;

import in.oblaro.academia.common.wsentity.WSNSFASPersonInfo;
import in.oblaro.academia.server.entity.NSFASPersonProvisionalFund;
import in.oblaro.academia.server.service.GenericService;

import java.util.List;

import org.apache.commons.collections.MultiMap;

public interface NSFASPersonProvisionalFundService extends GenericService<NSFASPersonProvisionalFund> {

	public List<NSFASPersonProvisionalFund> getNSFASPersonProvisionalFund(WSNSFASPersonInfo wsNSFASPersonInfo);

	/**
	 * The resource looks values up by fund id and casts each one to a list of cap entities.
	 */
	public MultiMap findAllProvisionFundCapsValues(WSNSFASPersonInfo wsNSFASPersonInfo);
	
	public long findGridTotalRecordCount(WSNSFASPersonInfo wsNSFASPersonInfo);

	public Long saveNSFASProvisionalFundData(List<WSNSFASPersonInfo> wsNSFASPersonInfoList);

}
