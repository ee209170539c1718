/*
 * Reads the addresses of one academy location, as entities or as WSProformaInvoice rows.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSProformaInvoice;
import in.oblaro.academia.server.entity.AcademyLocationAddress;

import java.util.List;

public interface AcademyLocationAddressDAO extends GenericDAO<AcademyLocationAddress, Long> {

	/**
	 * Both lookups take the academy id first and the location id second, both Long.
	 */
	List<AcademyLocationAddress> findAllAddressByAcademyLocationId(Long academyId, Long academyLocationId);

	List<WSProformaInvoice> findProformaAddressDetailsByALId(Long academyId, Long academyLocationId);

}
