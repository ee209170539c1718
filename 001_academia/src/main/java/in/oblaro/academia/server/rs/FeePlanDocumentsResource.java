/*
 * Provides JSON endpoints under /FeePlanDocumentResource to attach documents to fee plans, list
 * them per plan and remove them, all requiring the COREERP authority. Requests are converted with
 * the shared Dozer mapper and handed to FeePlanDocumentsService. Both list endpoints page through
 * the documents of one fee plan and get their total from the same count(feePlanId) call. Each
 * listed row also carries an encrypted form of its document id, produced by DAOUtil.encryptData.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSFeeDocumentListmodel;
import in.oblaro.academia.common.wsentity.WSFeePlanDocument;
import in.oblaro.academia.common.wsentity.WSFeePlanDocumentModel;
import in.oblaro.academia.server.entity.FeePlanDocuments;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.FeePlanDocumentModel;
import in.oblaro.academia.server.service.FeePlanDocumentsService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;
import in.oblaro.academia.common.model.GridData;

import java.util.ArrayList;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/FeePlanDocumentResource")
public class FeePlanDocumentsResource {

	@Autowired
	private FeePlanDocumentsService feePlanDocumentsService;
	@Autowired
	private DozerBeanMapper mapper;

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
   	@Produces(MediaType.APPLICATION_JSON)
   	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSFeePlanDocument wSFeePlanDocument) throws ValidationException {
		// No status or id is set here; the mapped entity goes straight to the service, which can
		// reject it with ValidationException.
		FeePlanDocuments feePlanDocuments = mapper.map(wSFeePlanDocument, FeePlanDocuments.class);
		return feePlanDocumentsService.create(feePlanDocuments);
	}

	@GET
	@Path("/findByCriteria")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
   	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSFeeDocumentListmodel> findByCriteria(@QueryParam("page") Long page,
			@QueryParam("limit") int limit,
			@QueryParam("sort") String sort,
			@QueryParam("feePlanId") Long feePlanId) {
		// Turns the sort, page and limit query parameters into the criteria object used for the
		// paged query.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<FeePlanDocuments> feePlanDocuments = feePlanDocumentsService.findByCriteria(feePlanId,dataListCriteria);
		List<WSFeeDocumentListmodel> wSFeePlanDocuments = new ArrayList<WSFeeDocumentListmodel>(feePlanDocuments.size());
		// The paging total counts every document of the fee plan and ignores page and limit.
		Long totalCount=feePlanDocumentsService.count(feePlanId);
		for (FeePlanDocuments feePlanDocument : feePlanDocuments) {
			WSFeeDocumentListmodel temp =  mapper.map(feePlanDocument, WSFeeDocumentListmodel.class);
			// Here the mapped document id is a string. Only a non-empty one is parsed to a long
			// and encrypted into ecrptydocumentId, and the plain id stays on the object. A
			// non-numeric value such as "12a" makes Long.parseLong throw NumberFormatException,
			// which fails the whole request.
			if(temp.getDocumentId() != null && !temp.getDocumentId().isEmpty()) {
				temp.setEcrptydocumentId(DAOUtil.encryptData(Long.parseLong(temp.getDocumentId())));
			}
			wSFeePlanDocuments.add(temp);
		}
		
		return new GridData<WSFeeDocumentListmodel>(page, totalCount, wSFeePlanDocuments, limit);

	}

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
   	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		// Removal is left entirely to the service; the request's id is returned unchanged.
		feePlanDocumentsService.delete(id);
		return id;
	}
	
	@GET
	@Path("/findAllFeePlanDocumentByFeePlanId")
	@Produces(MediaType.APPLICATION_JSON)
   	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSFeePlanDocumentModel> findAllFeePLanDocumentsByFeePlanId(@QueryParam("page") Long page,
			@QueryParam("limit") int limit,
			@QueryParam("sort") String sort,
			@QueryParam("feePlanId") Long feePlanId){
		
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		// Unlike findByCriteria, this endpoint reads FeePlanDocumentModel rows from the service
		// rather than FeePlanDocuments entities, then maps each one to its WS form.
		List<FeePlanDocumentModel> list  = feePlanDocumentsService.findAllFeePLanDocumentsByFeePlanId(dataListCriteria,feePlanId);
		Long totalCount=feePlanDocumentsService.count(feePlanId);
		List<WSFeePlanDocumentModel> feePlanDocumentModels = new ArrayList<WSFeePlanDocumentModel>();
		for(FeePlanDocumentModel model : list) {
			WSFeePlanDocumentModel temp = new WSFeePlanDocumentModel();
			temp = mapper.map(model, WSFeePlanDocumentModel.class);
			// Here the document id field itself is replaced with its encrypted form, so this
			// endpoint never returns the plain id. A null id stays null.
			if(model.getDocumentId() != null) {
				temp.setDocumentId(DAOUtil.encryptData(model.getDocumentId()));
			}
			feePlanDocumentModels.add(temp);
		}
		return new GridData<WSFeePlanDocumentModel>(page, totalCount, feePlanDocumentModels, limit);
	}
}
