/*
 * Declares the application owner service. It creates an owner from a WSApplicationOwner and
 * returns a String, and lists ApplicationOwnerModel grid rows. It counts grid rows from the same
 * search criteria object and finds an owner by plan id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.ApplicationOwnerSearchCriteria;
import in.oblaro.academia.common.wsentity.WSApplicationOwner;
import in.oblaro.academia.server.entity.ApplicationOwner;
import in.oblaro.academia.server.model.ApplicationOwnerModel;

import java.util.List;

/**
 * Service for {@link ApplicationOwner}
 */
public interface ApplicationOwnerService extends GenericService<ApplicationOwner> {

	public String createOwner(WSApplicationOwner pojoObject);

	public List<ApplicationOwnerModel> gridData(ApplicationOwnerSearchCriteria pojoObject);

	Long gridDataCount(ApplicationOwnerSearchCriteria pojoObject);
	ApplicationOwner findApplicationOwnerByPBSId(Long pbsplanId);
}
