/*
 * Service contract for NSFAS person status checks on top of the generic entity service. It offers
 * a single save from a request, a lookup by national id and user person id with optional criteria,
 * and a batch save.
 */
package in.oblaro.academia.server.nsfas.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSDropDown;
import in.oblaro.academia.common.wsentity.WSNSFASPersonDetail;
import in.oblaro.academia.common.wsentity.WSNSFASPersonInfo;
import in.oblaro.academia.server.entity.NSFASPersonStatusCheck;
import in.oblaro.academia.server.service.GenericService;

import java.util.List;
import java.util.Map;

public interface NSFASPersonStatusCheckService extends GenericService<NSFASPersonStatusCheck>{

	public Long nsfasPersonStatusCheckSave(WSNSFASPersonInfo wsNSFASPersonInfo);
	public  List<WSNSFASPersonDetail> getNSFASPersonCheckStatus(String nationalId,Long userPersonId,DataListCriteria criteria);
	
	/**
	 * The batch save takes a list of requests plus a map of dropdown values keyed by string; the
	 * resource calls only the single-request save.
	 */
	public void nsfasPersonStatusCheckSaveByJob(List<WSNSFASPersonInfo> wsNSFASPersonInfoList,Map<String, WSDropDown> nsfasDropdownValueMap);
	
}
