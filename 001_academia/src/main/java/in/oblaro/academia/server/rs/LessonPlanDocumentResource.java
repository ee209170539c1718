/*
 * Manages documents attached to lesson plans through create, update, delete, lookup and paged
 * listing endpoints, all requiring the COREERP authority. Requests are converted between
 * WSLessonPlanDocument and the entity through the injected Dozer mapper and passed to
 * LessonPlanDocumentService. Paged reads turn sort, page and limit into criteria with
 * ResourceUtils and wrap the results in GridData. When the listing is filtered by lesson plan,
 * each row's document id is set to the value from DAOUtil.encryptData instead of being returned as
 * a plain number.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSLessonPlanDocument;
import in.oblaro.academia.server.entity.LessonPlanDocument;
import in.oblaro.academia.server.service.LessonPlanDocumentService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.ResourceUtils;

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
@Path ( "/lessonPlanDocument" )
public class LessonPlanDocumentResource
{
	// Converts between web-service objects and entities for every endpoint in this resource.
	@Autowired
	private DozerBeanMapper mapper;
	@Autowired
	private LessonPlanDocumentService lessonPlanDocumentService;	
	/**
	 * To get list of records (if any) or filtered on column name and sroted on any column in ascending or descending order based on given predicates
	 * @param page
	 * @param limit
	 * @param sort
	 * @return  GridData<WSLessonPlanDocument> 
	 */
	@GET
	@Path ( "/gridData" )
	@Consumes ( MediaType.APPLICATION_JSON )
	@Produces ( { MediaType.APPLICATION_JSON } )	
	@PreAuthorize ( "hasAuthority('COREERP')" ) 
	public GridData<WSLessonPlanDocument> gridData( @QueryParam ( "page" ) Long page, @QueryParam ( "limit" ) int limit, @QueryParam ( "sort" ) String sort)
	{
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<LessonPlanDocument> lessonPlanDocumentList = lessonPlanDocumentService.gridData(dataListCriteria);

		// The total is the size of the list from a second service call made with null criteria, so
		// a grid request costs two queries.
		Long totalCount=(long) lessonPlanDocumentService.gridData(null).size();

		List<WSLessonPlanDocument> wsLessonPlanDocumentList = new ArrayList<>(lessonPlanDocumentList.size());

		for(LessonPlanDocument lessonPlanDocument:lessonPlanDocumentList)
		{
			WSLessonPlanDocument wsLessonPlanDocument=mapper.map(lessonPlanDocument,WSLessonPlanDocument.class );
			wsLessonPlanDocumentList.add(wsLessonPlanDocument);
		}

		GridData<WSLessonPlanDocument> gridData = new GridData<>(page,totalCount,wsLessonPlanDocumentList,limit);

		return gridData;
	}

	/**
	 * method for save
	 * @param wsLessonPlanDocument
	 * @return id
	 */
	@POST
	@Path("/create")
	@Consumes (MediaType.APPLICATION_JSON)
	@Produces (MediaType.APPLICATION_JSON)
	@PreAuthorize ( "hasAuthority('COREERP')")	
	public Long save(WSLessonPlanDocument wsLessonPlanDocument)
	{
		// The mapped entity is created, and the service's returned id goes back to the client.
		LessonPlanDocument lessonPlanDocument = mapper.map(wsLessonPlanDocument,LessonPlanDocument.class);
		return lessonPlanDocumentService.create(lessonPlanDocument);
	}
	
	/**
	 * Method to save list of LessonPlanDocument
	 * @param List<WSLessonPlanDocument>
	 */
	@POST
	@Path ("/saveAll") 
	@PreAuthorize ( "hasAuthority('COREERP')")	
	public void saveAll(List<WSLessonPlanDocument> wsLessonPlanDocumentList)
	{
		// Expects a non-null list; the items are mapped one by one, in order, and saved together
		// through createAll.
		List<LessonPlanDocument> lessonPlanDocumentList = new ArrayList<>(wsLessonPlanDocumentList.size());
		
		for(WSLessonPlanDocument wsLessonPlanDocument:wsLessonPlanDocumentList)
		{
			lessonPlanDocumentList.add(mapper.map(wsLessonPlanDocument,LessonPlanDocument.class));
		}
		
		lessonPlanDocumentService.createAll(lessonPlanDocumentList);
	}

	/**
	 * method for edit/update
	 * @param wsLessonPlanDocument
	 */
	@POST
	@Path("/update")
	@Consumes (MediaType.APPLICATION_JSON)
	@Produces (MediaType.APPLICATION_JSON)
	@PreAuthorize ( "hasAuthority('COREERP')" )
	public void update(WSLessonPlanDocument wsLessonPlanDocument)
	{
		// The mapped entity, carrying the id sent by the client, is passed to the service's
		// update.
		LessonPlanDocument lessonPlanDocument = mapper.map(wsLessonPlanDocument,LessonPlanDocument.class);
		lessonPlanDocumentService.update(lessonPlanDocument);
	}

	/**
	 * method for delete
	 * @param id
	 */
	@DELETE
	@Path ( "/delete" )
	@Produces (MediaType.APPLICATION_JSON)
	@Consumes ( MediaType.APPLICATION_JSON )
	@PreAuthorize ( "hasAuthority('COREERP')" )
	public Long delete( @QueryParam ( "id" ) Long id )
	{
		// Echoes the requested id once the service's delete returns.
		lessonPlanDocumentService.delete(id);
		return id;
	}

	@GET
	@Path ("/findById")
	@Produces (MediaType.APPLICATION_JSON)
	@PreAuthorize ("hasAuthority('COREERP')")
	public WSLessonPlanDocument findById( @QueryParam ("id") Long id)
	{
		// The service result is handed straight to the mapper for the response.
		LessonPlanDocument lessonPlanDocument =lessonPlanDocumentService.findById(id);
		return mapper.map(lessonPlanDocument,WSLessonPlanDocument.class);
	}
	
	@GET
	@Path ("/findDocumentByLessonPlanId")
	@Consumes (MediaType.APPLICATION_JSON )
	@Produces ( MediaType.APPLICATION_JSON )
	@PreAuthorize ("hasAuthority('COREERP')")
	public GridData<WSLessonPlanDocument> findDocumentByLessonPlanId(@QueryParam("page") Long page, @QueryParam("limit")int limit, @QueryParam ("sort") String sort, @QueryParam("ID") Long id)
	{
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<LessonPlanDocument> lessonPlanDocuments=lessonPlanDocumentService.findDocumentByLessonPlanId(id,dataListCriteria);
		List<WSLessonPlanDocument>wsLessonPlanDocuments=new ArrayList<>(lessonPlanDocuments.size());
		// totalCount is the size of the list returned for these criteria, not the result of a
		// separate count.
		Long totalCount=Long.valueOf(lessonPlanDocuments.size());
		// Declared outside the loop, but each pass assigns a freshly mapped object, so no two rows
		// share an instance.
		WSLessonPlanDocument wsLessonPlanDocument = null;
		for(LessonPlanDocument lessonPlanDocument:lessonPlanDocuments)
		{
			wsLessonPlanDocument=mapper.map(lessonPlanDocument,WSLessonPlanDocument.class);
			// Only a row whose document and document id are both present gets the encrypted id;
			// any other row keeps whatever documentId the mapper copied.
			if(lessonPlanDocument.getDocument()!=null && lessonPlanDocument.getDocument().getId()!=null)
				wsLessonPlanDocument.setDocumentId(DAOUtil.encryptData(lessonPlanDocument.getDocument().getId()));
			
			wsLessonPlanDocuments.add(wsLessonPlanDocument);
		}
		return new GridData<>(page, totalCount, wsLessonPlanDocuments, limit);
	}
}
