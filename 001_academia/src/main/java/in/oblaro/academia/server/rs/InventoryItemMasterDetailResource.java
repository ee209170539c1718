/*
 * Serves COREERP-only endpoints under /inventoryItemDetail for inventory item detail records.
 * Creating a detail stores the entity through InventoryItemMasterDetailService, then stores each
 * attached document via DocumentResource and links it to the new detail through
 * InvtItemMasterDetailUploadDocumentResource. Other endpoints list the details of one item as WS
 * objects, list the inventory condition values, and refuse deletion.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.InvtConditionEnum;
import in.oblaro.academia.common.wsentity.WSDocument;
import in.oblaro.academia.common.wsentity.WSInvtItemMasterDetail;
import in.oblaro.academia.common.wsentity.WSInvtItemMasterDetailUploadDocument;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.entity.InvtItemMasterDetail;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.service.InventoryItemMasterDetailService;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/inventoryItemDetail")
@Api
public class InventoryItemMasterDetailResource {

	@Autowired
	private InventoryItemMasterDetailService inventoryItemMasterDetailService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private DocumentResource documentResource;

	@Autowired
	private InvtItemMasterDetailUploadDocumentResource invtItemMasterDetailUploadDocument;

	@POST
	@Path("/create")
	@Produces("application/json")
	@Consumes("application/json")

	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSInvtItemMasterDetail wsInvtItemMasterDetail) {
		// The entity is created first because its generated id is needed to link every document
		// that follows.
		InvtItemMasterDetail invtItemMasterDetail = MappingUtil.includeCustomData(mapper, wsInvtItemMasterDetail,
				InvtItemMasterDetail.class);
		Long invtMasterDetailId = inventoryItemMasterDetailService.create(invtItemMasterDetail);
		Long documentId = null;

		try {
			List<WSDocument> documents = wsInvtItemMasterDetail.getDocuments();
			if (documents != null) {
				// Each document is created, then a link record is saved whose two name-value
				// references carry only the ids of the new detail and the new document. A null
				// document list skips this step, and only the detail is created.
				for (WSDocument wsDocument : documents) {
					documentId = documentResource.create(wsDocument);
					WSInvtItemMasterDetailUploadDocument wsCourseReadingUploadDocument = new WSInvtItemMasterDetailUploadDocument();
					WSNameValue invtItemMaster = new WSNameValue();
					WSNameValue document = new WSNameValue();
					invtItemMaster.setId(invtMasterDetailId);
					document.setId(documentId);
					wsCourseReadingUploadDocument.setInvtItemMasterDetail(invtItemMaster);
					wsCourseReadingUploadDocument.setDocument(document);
					invtItemMasterDetailUploadDocument.save(wsCourseReadingUploadDocument);
				}
			}
		} catch (Exception e) {
			// Failures here are printed and rethrown as unchecked exceptions: runtime exceptions
			// as they are, checked ones wrapped in RuntimeException. The detail created above is
			// not removed by this code.
			e.printStackTrace();
			if (e instanceof RuntimeException) {
				throw (RuntimeException) e;
			}
			throw new RuntimeException(e);
		}
		return invtMasterDetailId;

	}

	@DELETE
	@Path("/delete")
	@Produces("application/json")
	@Consumes("application/json")

	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {

		// Every call is refused with a validation exception carrying the
		// cant_delete_there_exists_some_related_record message key; the id is never looked at and
		// nothing is deleted.
		throw new AcademiaApplicationException("cant_delete_there_exists_some_related_record",
				ErrorCodeEnum.VALIDATION_EXCEPTION);
	}

	@GET
	@Path("/findAllInventoryItemDetailByItemId")
	@Produces("application/json")
	@Consumes("application/json")

	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSInvtItemMasterDetail> findAllInventoryItemDetailByItemId(
			@QueryParam("inventoryItemId") Long inventoryItemId) {

		List<InvtItemMasterDetail> inventoryItemMasterDetailList = inventoryItemMasterDetailService
				.findAllInventoryItemDetailByItemId(inventoryItemId);
		// The output list is sized to the entity list and keeps its order, with one mapped WS
		// object per entity.
		List<WSInvtItemMasterDetail> wsInvtItemMasterDetailList = new ArrayList<WSInvtItemMasterDetail>(
				inventoryItemMasterDetailList.size());
		for (InvtItemMasterDetail inventoryItemDetail : inventoryItemMasterDetailList) {
			WSInvtItemMasterDetail wsInvtItemMasterDetail = mapper.map(inventoryItemDetail,
					WSInvtItemMasterDetail.class);
			wsInvtItemMasterDetailList.add(wsInvtItemMasterDetail);
		}
		return wsInvtItemMasterDetailList;
	}

	@GET
	@Path("/getInvtConditionEnum")
	@Produces("application/json")
	@PreAuthorize("hasAuthority('COREERP')")
	public List<InvtConditionEnum> getInvtConditionEnum() {
		// The condition values come straight from the enum's own getInventoryCondition list.
		return InvtConditionEnum.getInventoryCondition();
	}

}
