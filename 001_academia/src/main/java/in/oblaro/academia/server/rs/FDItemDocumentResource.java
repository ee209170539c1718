/*
 * Serves REST endpoints that list and delete two kinds of document records: ones tied to an FD
 * management item and outward ones tied to an outward item, each handled by its own service. Both
 * list endpoints follow the same path. They build paging criteria, fetch a page, take a total from
 * a second fetch, map each record to WSSCourseDocumentListModel with Dozer, replace its document
 * id with its DAOUtil.encryptData form and wrap the rows in GridData. Every endpoint requires the
 * COREERP authority.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;
import com.wordnik.swagger.annotations.ApiOperation;
import com.wordnik.swagger.annotations.ApiParam;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSSCourseDocumentListModel;
import in.oblaro.academia.server.entity.FDItemDocument;
import in.oblaro.academia.server.entity.InvtStudentDistributionDocument;
import in.oblaro.academia.server.service.FDItemDocumentService;
import in.oblaro.academia.server.service.InvtStudentDistributionUploadDocumentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;
import in.oblaro.academia.common.model.GridData;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/fdItemDocument")
@Api(value = "FD Item Document")
public class FDItemDocumentResource {

	/**
	 * Copies entity properties onto the list model by matching property names; the document id
	 * comes across as a string and is parsed below.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private FDItemDocumentService fdItemDocumentService;

	@Autowired
	private InvtStudentDistributionUploadDocumentService invtStudentDistributionUploadDocumentService;

	// Concrete grid type used as the documented response class
	private class GridDataWSSCourseDocumentListModel extends GridData<WSSCourseDocumentListModel> {
	}

	/**
	 * Returns one page of documents for an FD management item. With no item id the page is empty,
	 * but the total is still taken from the second fetch below.
	 */
	@Path("/findByCriteria")
	@GET
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	@ApiOperation(value = "Find by criteria", response = GridDataWSSCourseDocumentListModel.class)
	public GridData<WSSCourseDocumentListModel> findByCriteria(@ApiParam("Page") @QueryParam("page") Long page,
			@ApiParam("Limit") @QueryParam("limit") int limit, @ApiParam("Sort") @QueryParam("sort") String sort,
			@ApiParam("Fd Management Item Id") @QueryParam("fdManagementItemId") Long fdManagementItemId) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		// The sort query parameter is dropped here, so no requested ordering reaches the service.
		dataListCriteria.setSorters(null);
		List<FDItemDocument> fdItemDocuments = new ArrayList<>();
		if (fdManagementItemId != null) {
			fdItemDocuments = fdItemDocumentService.findByCriteria(fdManagementItemId, dataListCriteria);
		}
		List<WSSCourseDocumentListModel> wsCourseDocuments = new ArrayList<>(fdItemDocuments.size());
		// The total is the size of a second result fetched with null criteria instead of the
		// paging criteria, and it is passed to GridData beside the page rows.
		Long totalCount = (long) fdItemDocumentService.findByCriteria(fdManagementItemId, null).size();
		for (FDItemDocument document : fdItemDocuments) {
			WSSCourseDocumentListModel wsSCourseDocumentListModel = mapper.map(document,
					WSSCourseDocumentListModel.class);
			if (null != wsSCourseDocumentListModel) {
				// The mapped document id must hold a decimal number, or Long.parseLong throws
				// NumberFormatException and the whole request fails; the number is then replaced
				// by its encrypted form.
				wsSCourseDocumentListModel
						.setDocumentId(DAOUtil.encryptData(Long.parseLong(wsSCourseDocumentListModel.getDocumentId())));
			}
			// A null mapping result is still added, so the list keeps one entry per fetched
			// document.
			wsCourseDocuments.add(wsSCourseDocumentListModel);
		}

		return new GridData<WSSCourseDocumentListModel>(page, totalCount,
				wsCourseDocuments, limit);
	}

	@DELETE
	@Path(value = "/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Record", response = Long.class)
	public Long deleteDocuments(@ApiParam("Id") @QueryParam("id") Long id) {
		// The id is returned as passed in, whatever the delete call found.
		fdItemDocumentService.delete(id);
		return id;
	}

	@DELETE
	@Path(value = "/deleteOutwardDocument")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize(value = "hasAuthority('COREERP')")
	@ApiOperation(value = "Delete Record", response = Long.class)
	public Long deleteOutwardDocuments(@ApiParam("Id") @QueryParam("id") Long id) {
		// Same shape as deleteDocuments, but the removal goes through the distribution upload
		// document service.
		invtStudentDistributionUploadDocumentService.delete(id);
		return id;
	}

	/**
	 * Outward counterpart of findByCriteria, with the same criteria handling, discarded sort,
	 * total, mapping and id encryption, applied to distribution documents found by outward item
	 * id.
	 */
	@Path("/findAllOutwardDocument")
	@GET
	@Consumes({ MediaType.APPLICATION_JSON })
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize(value = "hasAuthority('COREERP')")
	@ApiOperation(value = "No Description Available", response = GridDataWSSCourseDocumentListModel.class)
	public GridData<WSSCourseDocumentListModel> findAllOutwardDocument(@ApiParam("Page") @QueryParam("page") Long page,
			@ApiParam("Limit") @QueryParam("limit") int limit, @ApiParam("Sort") @QueryParam("sort") String sort,
			@ApiParam("Fd Management Outward Item Id") @QueryParam("fdManagementOutwardItemId") Long fdManagementOutwardItemId) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		dataListCriteria.setSorters(null);
		List<InvtStudentDistributionDocument> invtStudentDistributionDocumentList = new ArrayList<>();
		if (fdManagementOutwardItemId != null) {
			invtStudentDistributionDocumentList = invtStudentDistributionUploadDocumentService
					.findAllOutwardDocument(fdManagementOutwardItemId, dataListCriteria);
		}
		List<WSSCourseDocumentListModel> wsCourseDocuments = new ArrayList<>(invtStudentDistributionDocumentList.size());
		// As in findByCriteria, the total is the size of a second fetch made with null criteria.
		Long totalCount = (long) invtStudentDistributionUploadDocumentService
				.findAllOutwardDocument(fdManagementOutwardItemId, null).size();
		for (InvtStudentDistributionDocument document : invtStudentDistributionDocumentList) {
			WSSCourseDocumentListModel wsSCourseDocumentListModel = mapper.map(document,
					WSSCourseDocumentListModel.class);
			if (null != wsSCourseDocumentListModel) {
				wsSCourseDocumentListModel
						.setDocumentId(DAOUtil.encryptData(Long.parseLong(wsSCourseDocumentListModel.getDocumentId())));
			}
			wsCourseDocuments.add(wsSCourseDocumentListModel);

		}

		return new GridData<WSSCourseDocumentListModel>(page, totalCount,
				wsCourseDocuments, limit);
	}

}
