/*
 * Manages program catalogues and the documents attached to them, with paging, create, update,
 * delete and lookup endpoints that all require the COREERP authority. On create and update, each
 * web document becomes a ProgramDocuments link whose document and program are id-only objects and
 * whose catalogue is the mapped one. Document bodies are stored through DocumentResource to obtain
 * those ids. The catalogue is then saved through ProgramCatalogueService. isConstraintViolation
 * decides, from the exception's cause chain, whether a failure is answered with "DUPLICATE_ENTRY"
 * or wrapped in a RuntimeException.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSProgramCatalogue;
import in.oblaro.academia.common.wsentity.WSProgramCatalougeModel;
import in.oblaro.academia.common.wsentity.WSProgramDocument;
import in.oblaro.academia.server.document.rs.DocumentResource;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.Program;
import in.oblaro.academia.server.entity.ProgramCatalogue;
import in.oblaro.academia.server.entity.ProgramDocuments;
import in.oblaro.academia.server.service.ProgramCatalogueService;
import in.oblaro.academia.server.util.MappingUtil;
import in.oblaro.academia.server.util.ResourceUtils;

import java.sql.SQLIntegrityConstraintViolationException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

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
import org.springframework.dao.DataIntegrityViolationException;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/programCatalogue")
public class ProgramCatalogueResource {

	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private ProgramCatalogueService programCatalogueService;

	/**
	 * Used as a plain Java bean to store document content and return the new document id; it is
	 * not reached over HTTP here.
	 */
	@Autowired
	private DocumentResource documentResource;
	
	
	/**
	 * gridData() method is used for searching of program catalogue list in a grid.
	 * 
	 * @param programId : selected programId
	 * @return it return the list of program catalogue in a grid
	 * @see GridData
	 */
	@GET
	@Path("/gridData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSProgramCatalougeModel> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort, @QueryParam("programId") Long programId) {
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		// Page contents come back from findProgramCatalouge already as web models. The total is
		// the size of the unpaged gridData(null, programId) list for the same program.
		List<WSProgramCatalougeModel> programCatalogueList = programCatalogueService.findProgramCatalouge(dataListCriteria, programId);
		Long totalCount = Long.valueOf(programCatalogueService.gridData(null, programId).size());

		// A null page result is replaced by an empty list, so GridData always receives a list.
		if (programCatalogueList == null) {
			programCatalogueList = new ArrayList<WSProgramCatalougeModel>();
		}

		return new GridData<WSProgramCatalougeModel>(page, totalCount, programCatalogueList, limit);
	}

	@POST
	@Path("/create")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String save(WSProgramCatalogue wsProgramCatalogue) {
		// The catalogue is mapped before the documents are processed, so every link built below
		// points at this same instance.
		ProgramCatalogue programCatalogue = mapper.map(wsProgramCatalogue, ProgramCatalogue.class);
		// Only a constraint violation from the catalogue create is reported as "DUPLICATE_ENTRY".
		// Other failures, such as a failed document create or a null document list, are rethrown.
		try {
			List<WSProgramDocument> documents = wsProgramCatalogue.getProgramDocuments();

			Set<ProgramDocuments> programDocumentSet = new HashSet<ProgramDocuments>();
			for (WSProgramDocument wsProgramDocument : documents) {
				ProgramDocuments programDocuments = MappingUtil.includeCustomData(mapper, wsProgramDocument, ProgramDocuments.class);

				// Only the id is set, which is enough to reference the catalogue's program; in
				// this method a fresh stub is made for each document.
				Program program = new Program();
				program.setId(wsProgramCatalogue.getProgram().getId());

				// In a create request every document is stored as new, even one that already
				// carries an id, whereas update reuses existing ids.
				Long docId = documentResource.create(wsProgramDocument.getDocument());
				Document document = new Document();
				document.setId(docId);
				programDocuments.setDocument(document);
				programDocuments.setProgramCatalogue(programCatalogue);
				programDocuments.setProgram(program);
				programDocumentSet.add(programDocuments);
			}
			programCatalogue.setProgramDocuments(programDocumentSet);
			try {
				return programCatalogueService.create(programCatalogue).toString();
			} catch (Exception e) {
				if (!isConstraintViolation(e))
					throw e;
				return "DUPLICATE_ENTRY";
			}
		} catch (Exception e) {
			// Any exception other than the duplicate case, checked or unchecked, leaves the method
			// wrapped in a RuntimeException.
			throw new RuntimeException(e);
		}
	}

	@POST
	@Path("/saveAll")
	@PreAuthorize("hasAuthority('COREERP')")
	public void saveAll(List<WSProgramCatalogue> wsProgramCatalogueList) {
		// Documents on these catalogues are not processed; only the mapped catalogues reach
		// createAll.
		List<ProgramCatalogue> programCatalogueList = new ArrayList<ProgramCatalogue>(wsProgramCatalogueList.size());
		for (WSProgramCatalogue wsProgramCatalogue : wsProgramCatalogueList) {
			programCatalogueList.add(mapper.map(wsProgramCatalogue, ProgramCatalogue.class));
		}
		programCatalogueService.createAll(programCatalogueList);
	}
	
	@POST
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String update(WSProgramCatalogue wsProgramCatalogue) {
		ProgramCatalogue programCatalogue = mapper.map(wsProgramCatalogue, ProgramCatalogue.class);
		try {
			List<WSProgramDocument> documents = wsProgramCatalogue.getProgramDocuments();
			// A single program stub holding the catalogue's program id is shared by every document
			// link in this request.
			Program program = new Program();
			program.setId(wsProgramCatalogue.getProgram().getId());
			Set<ProgramDocuments> programDocumentSet = new HashSet<ProgramDocuments>();
			for (WSProgramDocument wsProgramDocument : documents) {
				ProgramDocuments programDocuments = MappingUtil.includeCustomData(mapper, wsProgramDocument, ProgramDocuments.class);
				Long docId = wsProgramDocument.getDocument().getId();
				// documents without an id are new and get stored first
				if (docId == null) {
					docId = documentResource.create(wsProgramDocument.getDocument());
				}
				Document document = new Document();
				document.setId(docId);
				programDocuments.setDocument(document);
				programDocuments.setProgram(program);
				programDocuments.setProgramCatalogue(programCatalogue);
				programDocumentSet.add(programDocuments);
			}
			programCatalogue.setProgramDocuments(programDocumentSet);
			// Only a constraint violation from the update is returned as "DUPLICATE_ENTRY". Other
			// failures, such as a failed document create or a null document list, are rethrown.
			try {
				programCatalogueService.update(programCatalogue);
			} catch (Exception e) {
				if (!isConstraintViolation(e))
					throw e;
				return "DUPLICATE_ENTRY";
			}

			// SUCCESS is returned only after the service update completes without throwing.
			return "SUCCESS";
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	@DELETE
	@Path("/delete")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long delete(@QueryParam("id") Long id) {
		// Returns the requested id unchanged once the service delete completes.
		programCatalogueService.delete(id);
		return id;
	}

	@GET
	@Path("/findById")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSProgramCatalogue findById(@QueryParam("id") Long id) {
		// Fetches the entity by id and maps it back to a web catalogue, including whatever fields
		// the mapper carries over.
		ProgramCatalogue programCatalogue = programCatalogueService.findById(id);
		return mapper.map(programCatalogue, WSProgramCatalogue.class);
	}

	/**
	 * Walks the exception and each of its causes until getCause returns null. A Spring
	 * DataIntegrityViolationException or a JDBC SQLIntegrityConstraintViolationException at any
	 * depth counts as a duplicate. For example, a RuntimeException caused by
	 * SQLIntegrityConstraintViolationException returns true, while a chain that contains neither
	 * type returns false.
	 */
	private static boolean isConstraintViolation(Throwable e) {
		for (Throwable t = e; t != null; t = t.getCause()) {
			if (t instanceof DataIntegrityViolationException || t instanceof SQLIntegrityConstraintViolationException)
				return true;
		}
		return false;
	}
}
