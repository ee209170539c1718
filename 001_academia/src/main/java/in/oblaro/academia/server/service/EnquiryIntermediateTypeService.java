package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.EnqIntermediateType;
import in.oblaro.academia.server.exception.AcademiaApplicationException;

import java.util.List;

/**
 * findByType is the only member here that declares the checked AcademiaApplicationException.
 */
public interface EnquiryIntermediateTypeService extends GenericService<EnqIntermediateType> {

	@Override
	public List<EnqIntermediateType> findAll();

	/**
	 * Find ENQ intermediate type by intermediate type ENUM based. 
	 * @param name
	 * @return
	 * @throws AcademiaApplicationException
	 */
	public List<EnqIntermediateType> findByType(String name) throws AcademiaApplicationException;

	/**
	 * This is find IntermediateType by default parameter value
	 * 
	 * @return
	 */
	public EnqIntermediateType findDefaultIntermediateType();
}
