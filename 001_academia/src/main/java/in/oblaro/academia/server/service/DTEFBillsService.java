package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.DTEFBills;
import in.oblaro.academia.server.model.DTEFBillsDataModel;

import java.util.List;

/**
 * Service interface for managing DTEF bills operations.
 * <p>
 * Provides methods for retrieving, processing, and managing DTEF bill data.
 * Supports filtering, sending invoice data, and integration with external
 * DTEF systems.
 * 
 */
public interface DTEFBillsService extends GenericService<DTEFBills> {

	/**
	 * Finds all DTEF bills associated with a specific bill header.
	 * 
	 * @param billHeaderId The ID of the bill header to search for
	 * @return List of DTEF bills linked to the specified bill header
	 */
	List<DTEFBills> findByBillHeaderId(Long billHeaderId);

	/**
	 * Retrieves all DTEF response codes by type.
	 * 
	 * @param type The type/category of response codes to retrieve 
	 * @return List of DTEF response codes as NameValue DTOs
	 */
	List<WSNameValue> findAllResponse(String type);

	/**
	 * Retrieves filtered DTEF invoice data based on criteria.
	 * 
	 * @param dtefBillsDataModel containing search criteria
	 * @return List of DTEF invoice data models
	 */

	List<DTEFBillsDataModel> gridDataForDtefInvoice(DTEFBillsDataModel dtefBillsDataModel);

	/**
	 * Sends DTEF invoice data to external DTEF system.
	 * 
	 * @param gridData List of DTEF invoice data models to send
	 * @return true if data sent successfully, false otherwise
	 */

	Boolean sendInvoiceDataToDTEF(List<DTEFBillsDataModel> gridData);

}
