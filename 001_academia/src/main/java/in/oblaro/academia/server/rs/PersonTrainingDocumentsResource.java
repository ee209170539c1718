/*
 * Exposes REST endpoints under /personTrainingDocuments that store, list and delete the links
 * between a training record and a document, all requiring COREERP authority. Requests and entities
 * are converted with DozerBeanMapper and passed to PersonTrainingDocumentsService.
 * PersonTrainingDetailsResource also calls save directly, right after storing each uploaded
 * document.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSPersonTrainingDocuments;
import in.oblaro.academia.common.wsentity.WSPersonTrainingDocumentsLitModel;
import in.oblaro.academia.server.entity.PersonTrainingDocuments;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.service.PersonTrainingDocumentsService;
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
@Path("/personTrainingDocuments")
public class PersonTrainingDocumentsResource {

	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private PersonTrainingDocumentsService personTrainingDocumentsService;

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long save(WSPersonTrainingDocuments wsPersonTrainingDocuments) throws ValidationException {
		// Maps the link exactly as given, with no lookup of either side; the service's returned id
		// goes back to the caller.
		PersonTrainingDocuments trainingDocuments = mapper.map(wsPersonTrainingDocuments, PersonTrainingDocuments.class);
		return personTrainingDocumentsService.create(trainingDocuments);
	}

	@Path("/findByCriteria")
	@GET
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSPersonTrainingDocumentsLitModel> findByCriteria(@QueryParam("page") Long page,
			@QueryParam("limit") int limit, @QueryParam("sort") String sort,
			@QueryParam("personDocumentId") Long personTrainingDetailsId) {

		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<PersonTrainingDocuments> personTrainingDocuments = personTrainingDocumentsService.findByCriteria(
				personTrainingDetailsId, dataListCriteria);
		List<WSPersonTrainingDocumentsLitModel> wsPersonTrainingDocumentsLitModels = new ArrayList<>(personTrainingDocuments.size());
		// The total comes from a second call with null criteria, made before the page rows are
		// converted.
		Long totalCount = (long) personTrainingDocumentsService.findByCriteria(personTrainingDetailsId, null).size();
		for(PersonTrainingDocuments trainingDocuments : personTrainingDocuments) {
			WSPersonTrainingDocumentsLitModel doc = mapper.map(trainingDocuments, WSPersonTrainingDocumentsLitModel.class);
			// The mapped document id is replaced by DAOUtil.encryptData applied to its Long value,
			// so clients receive that form rather than the raw id.
			doc.setDocumentId(DAOUtil.encryptData(Long.valueOf(doc.getDocumentId())));
			wsPersonTrainingDocumentsLitModels.add(doc);
		}
		return new GridData<WSPersonTrainingDocumentsLitModel>(page,
                totalCount, wsPersonTrainingDocumentsLitModels, limit);
	}

	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		personTrainingDocumentsService.delete(id);
		// Echoes the requested id back once the service call returns.
		return id;
	}

}
