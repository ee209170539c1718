/*
 * Service contract for NSFAS application data on top of the generic entity service. It offers a
 * single save and a batch save of request objects, plus a lookup by national id and user person
 * id.
 */
package in.oblaro.academia.server.nsfas.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNSFASPersonDetail;
import in.oblaro.academia.common.wsentity.WSNSFASPersonInfo;
import in.oblaro.academia.server.entity.NSFASApplicationData;
import in.oblaro.academia.server.service.GenericService;

import java.util.List;

public interface NSFASApplicationDataService extends GenericService<NSFASApplicationData>{

	public Long nsfasApplicationDataSave(WSNSFASPersonInfo wsNSFASPersonInfo);
	public void nsfasApplicationDataSave(List<WSNSFASPersonInfo> wsNSFASPersonInfoList);
	/**
	 * The resource calls this with paging criteria for rows and with null to size the total.
	 */
	public  List<WSNSFASPersonDetail> getNSFSApplicationData(String nationalId,Long userPersonId,DataListCriteria criteria);
	
}
