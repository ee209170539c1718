package in.oblaro.academia.server.service;

import com.sun.jersey.core.header.FormDataContentDisposition;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAlumniFunds;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AlumniFunds;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.ws.rs.core.Response;

/**
 * The Interface AlumniFundsService.
 */
public interface AlumniFundsService extends GenericService<AlumniFunds> {

	/**
	 * Creates the alumni funds.
	 *
	 * @param alumniFundsModel the alumni funds model
	 * @return the long
	 * @throws Exception 
	 */
	Long createAlumniFunds(AlumniFunds alumniFundsModel) throws Exception;

	/**
	 * Find fund title.
	 *
	 * @param title the title
	 * @return the list
	 */
	List<WSNameValue> findFundTitle(String title);

	/**
	 * Find fund code.
	 *
	 * @param fundCode the fund code
	 * @return the list
	 */
	List<WSNameValue> findFundCode(String fundCode);

	/**
	 * Find all alumni funds grid data.
	 *
	 * @param searchCriteria the search criteria
	 * @param title          the title
	 * @param fundCode       the fund code
	 * @param status         the status
	 * @param fromDate       the from date
	 * @param toDate         the to date
	 * @return the list
	 */
	List<WSAlumniFunds> findAllAlumniFundsGridData(DataListCriteria searchCriteria, String title, String fundCode, String status, String fromDate,
			String toDate);

	/**
	 * Find all alumni funds grid data count.
	 *
	 * @param title    the title
	 * @param fundCode the fund code
	 * @param status   the status
	 * @param fromDate the from date
	 * @param toDate   the to date
	 * @return the long
	 */
	Long findAllAlumniFundsGridDataCount(String title, String fundCode, String status, String fromDate, String toDate);

	/**
	 * Find alumni funds title duplicate.
	 *
	 * @param alTitle the al title
	 * @return the boolean
	 */
	Boolean findAlumniFundsTitleDuplicate(String alTitle);

	/**
	 * Gets the alumni funds by id.
	 *
	 * @param alumniFundsId the alumni funds id
	 * @return the alumni funds by id
	 */
	AlumniFunds getAlumniFundsById(Long alumniFundsId);

	/**
	 * Update alumni details.
	 *
	 * @param model the model
	 * @return the alumni funds
	 * @throws IOException
	 */
	AlumniFunds updateAlumniDetails(AlumniFunds model) throws IOException;

	/**
	 * Upload.
	 *
	 * @param uploadedInputStream the uploaded input stream
	 * @param fileDetail          the file detail
	 * @param alumniFundsId       the alumni funds id
	 * @param fileKey             the file key
	 * @param isPhoto             the is photo
	 * @param isUpdate
	 * @return the response
	 * @throws IOException
	 */
	Response upload(InputStream uploadedInputStream, FormDataContentDisposition fileDetail, Long alumniFundsId,
			String fileKey, boolean isPhoto, Boolean isUpdate) throws IOException;

	/**
	 * Delete alumni funds.
	 *
	 * @param ids the ids
	 * @return the string
	 */
	String deleteAlumniFunds(String ids);

	/**
	 * Takes a file and hands back a File in its place, so callers should carry on with the
	 * returned reference rather than the argument. Any I/O failure comes out as an IOException,
	 * which upload paths must catch or pass on.
	 */
	File compress(File file) throws IOException;

}
