/*
 * Exposes inventory item master records as JSON web endpoints under /inventoryItem. Each endpoint
 * turns query parameters or a request body into a call on the inventory item service, then maps
 * the returned entities or models into web-service objects, mostly through the shared Dozer
 * mapper. Create and update check for duplicate ISBN-10 and ISBN-13 values before anything is
 * persisted, and together with delete they report their outcome as a plain status string rather
 * than an exception. Several reads derive a stock figure on the fly: by summing detail quantities,
 * by netting reading-movement counts by status, or by keeping a running balance over stock rows.
 * Grid endpoints build the full list first and then cut one page from it with
 * GridData.customPagination.
 */
package in.oblaro.academia.server.rs;

import com.wordnik.swagger.annotations.Api;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSCourseReadingNameForStudentModel;
import in.oblaro.academia.common.wsentity.WSInvtItemMaster;
import in.oblaro.academia.common.wsentity.WSInvtItemMasterReadingStockModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.InvtItemMaster;
import in.oblaro.academia.server.entity.InvtItemMasterDetail;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.CourseReadingNameForStudentModel;
import in.oblaro.academia.server.model.InvtItemMasterReadingStockModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.CourseReadingService;
import in.oblaro.academia.server.service.InventoryItemMasterService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.MappingUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

/**
 * Every public endpoint here requires the COREERP authority through PreAuthorize. The two private
 * helpers carry no check of their own and are reached only from getReadingMaterialDetails.
 */
@Component
@Path("/inventoryItem")
@Api
public class InventoryItemMasterResource {
	
	@Autowired
	private InventoryItemMasterService inventoryItemMasterService;
	
	/**
	 * Converts between persistence entities, server models and web-service objects, and all
	 * endpoints share this one instance.
	 */
	@Autowired
	private DozerBeanMapper mapper;
	
	/**
	 * Supplies the logged-in user's academy location, which the course reading grid uses as its
	 * location filter when none is given.
	 */
	@Autowired
	private AcademiaHelper academiaHelper;
	
	/**
	 * Consulted by delete to find course mappings before the item itself is removed.
	 */
	@Autowired
	private CourseReadingService courseReadingService;

	/**
	 * Returns every item of the given inventory type with a current stock computed here as the sum
	 * of its detail quantities. For example, details of 10, -3 and 5 give 12, and an item with no
	 * details gets 0.
	 */
	@GET
	@Path("/findAllInventoryItemByInventoryType")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSInvtItemMaster> findAllInventoryItemByInventoryType(@QueryParam("inventoryTypeId") Long inventoryTypeId) {
		List<InvtItemMaster> inventoryItemMasterList = inventoryItemMasterService
				.findAllInventoryItemByInventoryType(inventoryTypeId);
		List<WSInvtItemMaster> wsInvtItemMasterList = new ArrayList(inventoryItemMasterList.size());
		for (InvtItemMaster inventoryItem : inventoryItemMasterList) {
			int currentStock = 0;
			WSInvtItemMaster wsInvtItemMaster = new WSInvtItemMaster();
			if (!inventoryItem.getInvtItemMasterDetails().isEmpty()) {
				for (InvtItemMasterDetail invtItemMasterDetail : inventoryItem.getInvtItemMasterDetails()) {
					// intValue narrows each quantity to an int before it is added to the total.
					currentStock = currentStock + invtItemMasterDetail.getQuntity().intValue();
				}
			}
			// The mapped object replaces the blank one built above, and the stock is set
			// afterwards so the computed total wins over anything the mapper copied.
			wsInvtItemMaster = mapper.map(inventoryItem, WSInvtItemMaster.class);
			wsInvtItemMaster.setCurrentStock(currentStock);
			wsInvtItemMasterList.add(wsInvtItemMaster);
		}
		return wsInvtItemMasterList;
	}

	/**
	 * Creates an item only if neither its ISBN-10 nor its ISBN-13 is already in use, and returns
	 * SUCCESS or a duplicate code the client can show.
	 */
	@POST
	@Path("/create")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public String save(WSInvtItemMaster wsInvtItemMaster) {
		InvtItemMaster invtItemMaster;
		invtItemMaster = MappingUtil.includeCustomData(mapper, wsInvtItemMaster,InvtItemMaster.class);
		Integer isbn10Count = 0;
		Integer isbn13Count = 0;
		// A blank or missing ISBN skips the lookup and keeps its count at zero, so an item with no
		// ISBNs passes both checks. Each lookup passes only one of the two numbers, which keeps
		// the counts separate so the messages below can tell which one clashed.
		if(invtItemMaster.getIsbnTen() != null && !invtItemMaster.getIsbnTen().isEmpty()) {
			// The third argument is null because the new item has no id yet; update passes the
			// item's id in this position instead.
			isbn10Count = inventoryItemMasterService.findDuplicateISBN10AndISBN13(invtItemMaster.getIsbnTen(),null,null);
		}
		if(invtItemMaster.getIsbnThirteen() != null && !invtItemMaster.getIsbnThirteen().isEmpty()) {
			isbn13Count = inventoryItemMasterService.findDuplicateISBN10AndISBN13(null,invtItemMaster.getIsbnThirteen(),null);
		}
		// The combined message is tested first, because when both counts are above zero either
		// single-ISBN branch would otherwise report only one of the clashes.
		if(isbn10Count > 0 && isbn13Count > 0) {
			return "THE_RESOURCE_WITH_THIS_ISBN_10_AND_ISBN_13_ALREADY_EXISTS";
		} else if(isbn10Count > 0) {
			return "THE_RESOURCE_WITH_THIS_ISBN_10_ALREADY_EXISTS";
		} else if(isbn13Count > 0) {
			return "THE_RESOURCE_WITH_THIS_ISBN_13_ALREADY_EXISTS";
		}
		// Nothing is written until every duplicate check has passed.
		inventoryItemMasterService.create(invtItemMaster);
		return "SUCCESS";
	}
	
	/**
	 * Updates an item after the same ISBN checks as create, this time passing the item's own id as
	 * the third lookup argument, and keeps the stored detail and course reading collections.
	 */
	@POST
	@Path("/update")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public String update(WSInvtItemMaster wsInvtItemMaster) {
		InvtItemMaster invtItemMaster;
		invtItemMaster = MappingUtil.includeCustomData(mapper, wsInvtItemMaster,InvtItemMaster.class);
		Integer isbn10Count = 0;
		Integer isbn13Count = 0;
		if(invtItemMaster.getIsbnTen() != null && !invtItemMaster.getIsbnTen().isEmpty()) {
			isbn10Count = inventoryItemMasterService.findDuplicateISBN10AndISBN13(invtItemMaster.getIsbnTen(),null,invtItemMaster.getId());
		}
		if(invtItemMaster.getIsbnThirteen() != null && !invtItemMaster.getIsbnThirteen().isEmpty()) {
			isbn13Count = inventoryItemMasterService.findDuplicateISBN10AndISBN13(null,invtItemMaster.getIsbnThirteen(),invtItemMaster.getId());
		}
		if(isbn10Count > 0 && isbn13Count > 0) {
			return "THE_RESOURCE_WITH_THIS_ISBN_10_AND_ISBN_13_ALREADY_EXISTS";
		} else if(isbn10Count > 0) {
			return "THE_RESOURCE_WITH_THIS_ISBN_10_ALREADY_EXISTS";
		} else if(isbn13Count > 0) {
			return "THE_RESOURCE_WITH_THIS_ISBN_13_ALREADY_EXISTS";
		}
		 // Reloads the stored item so its collections can be carried over to the mapped object.
		 // The payload's version of a collection is replaced when the stored one is non-empty, and
		 // kept as mapped when the stored one is null or empty. The id must belong to a stored
		 // item, because master is used straight away.
		 InvtItemMaster master = inventoryItemMasterService.findById(invtItemMaster.getId());
        if (master.getInvtItemMasterDetails()!=null && !master.getInvtItemMasterDetails().isEmpty()){
            invtItemMaster.setInvtItemMasterDetails(master.getInvtItemMasterDetails());
        }
        if (master.getCourseReadings()!=null && !master.getCourseReadings().isEmpty()){
        	invtItemMaster.setCourseReadings(master.getCourseReadings());
        }
		inventoryItemMasterService.update(invtItemMaster);
		return "SUCCESS";
	}
	
	/**
	 * Maps the item found by id straight to its web-service form; no stock figure is computed on
	 * this path.
	 */
	@GET
	@Path("/getItemBasedOnItemId")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public WSInvtItemMaster getItemBasedOnItemId(@QueryParam("inventoryItemId") Long inventoryItemId) {
		InvtItemMaster invtItemMaster = inventoryItemMasterService.getInvtItemMasterById(inventoryItemId);
		return mapper.map(invtItemMaster, WSInvtItemMaster.class);
	}
	
	/**
	 * Returns COURSE_MAPPED without attempting the delete when any course dependency is counted;
	 * otherwise it tries the delete and returns SUCCESS.
	 */
	@DELETE
	@Path("/delete")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public String delete(@QueryParam("id") Long id) {
		Integer count = courseReadingService.checkDependency(id);
		if(count > 0) {
			return "COURSE_MAPPED";
		}
		try {
			// Deletion fails while the item is still referenced elsewhere
			inventoryItemMasterService.delete(id);
			return "SUCCESS";
		} catch (Exception e) {
			// Any exception thrown by the delete, whatever its cause, is reported as
			// DISTRIBUTION_MAPPED, so the caller gets no other failure detail.
			return "DISTRIBUTION_MAPPED";
		}
	}
	
	/**
	 * Lists the items of one inventory type as name/value pairs, each built by the shared mapper.
	 */
	@GET
	@Path("/getInvtItemNameByType")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> getInvtItemNameByType(@QueryParam("inventoryTypeId") Long inventoryTypeId,
			@QueryParam("inventoryItemName") String inventoryItemName) {
		List<InvtItemMaster> inventoryItemMasterList = inventoryItemMasterService
				.getItemNameByInvtTypeId(inventoryTypeId);
		List<WSNameValue> wsInvtItemNameList = new ArrayList(inventoryItemMasterList.size());
		for (InvtItemMaster invtItemMaster : inventoryItemMasterList) {
			WSNameValue wsNameValue = mapper.map(invtItemMaster, WSNameValue.class);
			wsInvtItemNameList.add(wsNameValue);
		}
		return wsInvtItemNameList;
	}
	
	/**
	 * Applies the same stock summing as findAllInventoryItemByInventoryType to the items the
	 * service returns for a type and name filter.
	 */
	@GET
	@Path("/findAllInventoryItemByInventoryTypeAndInvtItemName")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSInvtItemMaster> findAllInventoryItemByInventoryTypeAndInvtItemName(@QueryParam("inventoryTypeId") Long inventoryTypeId,
			@QueryParam("inventoryItemName") String inventoryItemName) {
		List<InvtItemMaster> inventoryItemMasterList = inventoryItemMasterService
				.findAllInventoryItemByInventoryTypeAndInvtItemName(inventoryTypeId,inventoryItemName);
		List<WSInvtItemMaster> wsInvtItemMasterList = new ArrayList(inventoryItemMasterList.size());
		for (InvtItemMaster inventoryItem : inventoryItemMasterList) {
			int currentStock = 0;
			WSInvtItemMaster wsInvtItemMaster = new WSInvtItemMaster();
			if (!inventoryItem.getInvtItemMasterDetails().isEmpty()) {
				for (InvtItemMasterDetail invtItemMasterDetail : inventoryItem.getInvtItemMasterDetails()) {
					currentStock = currentStock + invtItemMasterDetail.getQuntity().intValue();
				}
			}
			wsInvtItemMaster = mapper.map(inventoryItem, WSInvtItemMaster.class);
			wsInvtItemMaster.setCurrentStock(currentStock);
			wsInvtItemMasterList.add(wsInvtItemMaster);
		}
		return wsInvtItemMasterList;
	}
	
	@GET
	@Path("/getInvtItemName")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> getInvtItemName(@QueryParam("inventoryTypeId") Long inventoryTypeId,
			@QueryParam("inventoryItemName") String inventoryItemName) {
		List<InvtItemMaster> inventoryItemMasterList = inventoryItemMasterService
				.getInvtItemName(inventoryTypeId,inventoryItemName);
		List<WSNameValue> wsInvtItemNameList = new ArrayList(inventoryItemMasterList.size());
		for (InvtItemMaster invtItemMaster : inventoryItemMasterList) {
			WSNameValue wsNameValue = mapper.map(invtItemMaster, WSNameValue.class);
			// The mapped code is overwritten with the item name and first author joined by a
			// slash, so name Algebra and author Smith give Algebra/Smith.
			wsNameValue.setCode(invtItemMaster.getInventoryItemName() +"/"+ invtItemMaster.getFirstAuthorName());
			wsInvtItemNameList.add(wsNameValue);
		}
		return wsInvtItemNameList;
	}
	
	/**
	 * Lists reading materials of a type and name with a stock figure for each reading, keeps one
	 * row per reading id, and returns the requested page. page must not be null, because it is
	 * unboxed for pagination.
	 */
	@GET
	@Path("/getReadingList")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSCourseReadingNameForStudentModel> getReadingMaterialDetails(@QueryParam("readingTypeId") Long readingTypeId,
			@QueryParam("readingNameId") Long readingNameId,@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		academiaHelper.getLoggedInAcademyLocationId();
		// The first filter argument is null here, as it is in getCurrentStock.
		List<CourseReadingNameForStudentModel> courseReadingNameForStudentModels = inventoryItemMasterService.getReadingMaterialDetails(null,readingTypeId,readingNameId);
		Map<Long, WSCourseReadingNameForStudentModel> modelMap = new HashMap<>();
		List<WSCourseReadingNameForStudentModel> wsCourseReadingNameForStudentList = new ArrayList(courseReadingNameForStudentModels.size());
		for(CourseReadingNameForStudentModel courseReadingNameForStudentModel:courseReadingNameForStudentModels) {
			WSCourseReadingNameForStudentModel wsCourseReadingNameForStudentModel = new WSCourseReadingNameForStudentModel();
			wsCourseReadingNameForStudentModel.setReadingId(courseReadingNameForStudentModel.getReadingId());
			wsCourseReadingNameForStudentModel.setReadingName(courseReadingNameForStudentModel.getReadingName());
			wsCourseReadingNameForStudentModel.setReadingTypeId(courseReadingNameForStudentModel.getReadingTypeId());
			wsCourseReadingNameForStudentModel.setReadingType(courseReadingNameForStudentModel.getReadingType());
			wsCourseReadingNameForStudentModel.setAuthor(courseReadingNameForStudentModel.getAuthor());
			wsCourseReadingNameForStudentModel.setEdition(courseReadingNameForStudentModel.getEdition());
			wsCourseReadingNameForStudentModel.setPublisherId(courseReadingNameForStudentModel.getPublisherId());
			wsCourseReadingNameForStudentModel.setPublisher(courseReadingNameForStudentModel.getPublisher());
			wsCourseReadingNameForStudentModel.setStatus(courseReadingNameForStudentModel.getStatus());
			wsCourseReadingNameForStudentModel.setBinding(courseReadingNameForStudentModel.getBinding());
			wsCourseReadingNameForStudentModel.setIsbnTen(courseReadingNameForStudentModel.getIsbnTen());
			wsCourseReadingNameForStudentModel.setIsbnThirteen(courseReadingNameForStudentModel.getIsbnThirteen());
			wsCourseReadingNameForStudentModel.setIssueYear(courseReadingNameForStudentModel.getIssueYear());
			if(courseReadingNameForStudentModel.getCourseReadingVariantId() != null) {
				wsCourseReadingNameForStudentModel.setCourseReadingVariantId(courseReadingNameForStudentModel.getCourseReadingVariantId());
			}
			// Each row triggers a second service query through getCurrentStock, so the stock is
			// netted over all rows for that reading type and reading id rather than taken from
			// this row alone.
			wsCourseReadingNameForStudentModel.setCurrentStock(getCurrentStock(courseReadingNameForStudentModel.getReadingTypeId(),courseReadingNameForStudentModel.getReadingId()));
			// Keying by reading id collapses rows that share an id, and the last row seen wins,
			// including its variant id. For example, three rows for reading 7 leave a single grid
			// entry.
			modelMap.put(wsCourseReadingNameForStudentModel.getReadingId(), wsCourseReadingNameForStudentModel);
		}
		// HashMap iteration order is unrelated to the service's row order, so the grid does not
		// keep the query order.
		for(Map.Entry<Long,WSCourseReadingNameForStudentModel> mapValue : modelMap.entrySet()) {
			wsCourseReadingNameForStudentList.add(mapValue.getValue());
		}
		int totalSize = wsCourseReadingNameForStudentList.size();
		GridData<WSCourseReadingNameForStudentModel> gridData = new GridData();
		// customPagination gets the whole list and its size as the total, and cuts out the slice
		// for page and limit.
		gridData = gridData.customPagination(page.intValue(), totalSize, wsCourseReadingNameForStudentList, limit);
		return gridData;
	}
	
	/**
	 * Reruns the reading detail query for a single reading type and id, then nets its movements
	 * through calculateCurrentStock to get the stock figure.
	 */
	private Integer getCurrentStock(long readingTypeId,long readingId) {
		CourseReadingNameForStudentModel courseReadingNameForStudentModel =  calculateCurrentStock(inventoryItemMasterService.getReadingMaterialDetails(null,readingTypeId,readingId));
		return courseReadingNameForStudentModel.getCurrentStock();
	}
	
	/**
	 * Nets movement counts by status, matched without regard to case: new adds, while sent,
	 * delivered, damaged and lost subtract. A null status or any other status is ignored. For
	 * example, new 10, sent 3 and lost 1 give 6. The total is written onto the last row of the
	 * list and that row is returned, so the input row is changed; an empty list returns a fresh
	 * model with stock 0.
	 */
	private static CourseReadingNameForStudentModel calculateCurrentStock(
			List<CourseReadingNameForStudentModel> courseReadingNameForStudentModelList) {
		CourseReadingNameForStudentModel courseReadingNameForStudent = new CourseReadingNameForStudentModel();
		Integer currentStock = 0;
		for(CourseReadingNameForStudentModel  courseReadingNameForStudentModel:courseReadingNameForStudentModelList) {
			courseReadingNameForStudent = courseReadingNameForStudentModel;
			if(courseReadingNameForStudentModel.getStatus() != null) {
				switch (courseReadingNameForStudentModel.getStatus().toLowerCase()) {
	            case "sent":
	            	currentStock = currentStock - courseReadingNameForStudentModel.getCount().intValue(); break;
	            case "delivered":
	            	currentStock = currentStock - courseReadingNameForStudentModel.getCount().intValue(); break;
	            case "damaged":
	            	currentStock = currentStock - courseReadingNameForStudentModel.getCount().intValue(); break;
	            case "new":
	            	currentStock = currentStock + courseReadingNameForStudentModel.getCount().intValue(); break;
	            case "lost":
	            	currentStock = currentStock - courseReadingNameForStudentModel.getCount().intValue(); break;
				}
			}
		}
		courseReadingNameForStudent.setCurrentStock(currentStock);
		return courseReadingNameForStudent;
	}
	
	/**
	 * Offers ISBN-10 choices as name/value pairs whose code is the ISBN-10 itself. Items with a
	 * blank or missing ISBN-10 are dropped, so the list can be shorter than the service result.
	 */
	@GET
	@Path("/getISBNTen")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> getISBNTen(@QueryParam("inventoryTypeId") Long inventoryTypeId,
			@QueryParam("isbnTen") String isbnTen,@QueryParam("readingNameId") Long readingNameId) {
		List<InvtItemMaster> inventoryItemMasterList = inventoryItemMasterService
				.getISBNTen(inventoryTypeId,isbnTen,readingNameId);
		List<WSNameValue> wsInvtItemNameList = new ArrayList(inventoryItemMasterList.size());
		for (InvtItemMaster invtItemMaster : inventoryItemMasterList) {
			if (invtItemMaster.getIsbnTen() != null && !invtItemMaster.getIsbnTen().isEmpty()) {
				WSNameValue wsNameValue = mapper.map(invtItemMaster, WSNameValue.class);
				wsNameValue.setCode(invtItemMaster.getIsbnTen());
				wsInvtItemNameList.add(wsNameValue);
			}
		}
		return wsInvtItemNameList;
	}
	
	/**
	 * Works like getISBNTen but for ISBN-13: the code holds the ISBN-13, and items without one are
	 * dropped.
	 */
	@GET
	@Path("/getISBNThirteenth")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> getISBNThirteenth(@QueryParam("inventoryTypeId") Long inventoryTypeId,
			@QueryParam("isbnThirteenth") String isbnThirteenth,@QueryParam("readingNameId") Long readingNameId) {
		List<InvtItemMaster> inventoryItemMasterList = inventoryItemMasterService
				.getISBNThirteenth(inventoryTypeId,isbnThirteenth,readingNameId);
		List<WSNameValue> wsInvtItemNameList = new ArrayList(inventoryItemMasterList.size());
		for (InvtItemMaster invtItemMaster : inventoryItemMasterList) {
			if (invtItemMaster.getIsbnThirteen() != null && !invtItemMaster.getIsbnThirteen().isEmpty()) {
				WSNameValue wsNameValue = mapper.map(invtItemMaster, WSNameValue.class);
				wsNameValue.setCode(invtItemMaster.getIsbnThirteen());
				wsInvtItemNameList.add(wsNameValue);
			}
		}
		return wsInvtItemNameList;
	}
	
	/**
	 * Builds the course reading grid from many optional filters, turning each list-valued
	 * parameter from its string form into a list through DAOUtil, and returns one page of the
	 * service result.
	 */
	@GET
	@Path("/getCourseReadingMaterialList")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSCourseReadingNameForStudentModel> getCourseReadingMaterialList(@QueryParam("academyLocationIds") String academyLocationIds,
			@QueryParam("academicTermId") Long academicTermId,
			@QueryParam("courseDepartmentId") Long courseDepartmentId,
			@QueryParam("courseId") Long courseId,
			@QueryParam("readingTypeId") Long readingTypeId,
			@QueryParam("readingNameId") Long readingNameId,
			@QueryParam("isbnTenIds") String isbnTenIds,
			@QueryParam("isbnThirteenIds") String isbnThirteenIds,
			@QueryParam("programId") Long programId,
			@QueryParam("batchId") Long batchId,
			@QueryParam("periodId") Long periodId,
			@QueryParam("firstAuthors") String firstAuthors,
			@QueryParam("page") Long page, @QueryParam("limit") int limit, @QueryParam("sort") String sort) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		/** AcademyLocationIds **/
		List<Long> academyLocationIdList = new ArrayList<>();
		if (academyLocationIds != null && !academyLocationIds.equalsIgnoreCase("")) {
			academyLocationIdList = Arrays.asList(DAOUtil.toLongArray(academyLocationIds));
		}
		/** No locations given, hence using the logged in user's academy location by default */
		if (academyLocationIdList.isEmpty()) {
			academyLocationIdList.add(academiaHelper.getLoggedInAcademyLocationId());
		}
		// The author, ISBN-10 and ISBN-13 lists stay empty when their parameter is null or empty,
		// so the service receives a list for each and never null.
		List<String> firstAuthorList = new ArrayList<>();
		if (firstAuthors != null && !firstAuthors.isEmpty()) {
			firstAuthorList = Arrays.asList(DAOUtil.toStringArray(firstAuthors));
		}
		/** isbnTenIdList **/
		List<Long> isbnTenIdList = new ArrayList<>();
		if (isbnTenIds != null && !isbnTenIds.isEmpty()) {
			isbnTenIdList = Arrays.asList(DAOUtil.toLongArray(isbnTenIds));
		}
		/** ISBN 13/ISSN */
		List<Long> isbnThirteenIdList = new ArrayList<>();
		if (isbnThirteenIds != null && !isbnThirteenIds.isEmpty()) {
			isbnThirteenIdList = Arrays.asList(DAOUtil.toLongArray(isbnThirteenIds));
		}
		// The service gets the sort, page and limit criteria along with the filters.
		// customPagination below then runs on whatever list it returns, using that list's size as
		// the total.
		List<WSCourseReadingNameForStudentModel> courseReading = inventoryItemMasterService.getCoursePlanningAndReadingGrid(academyLocationIdList,academicTermId,programId,batchId,periodId,courseDepartmentId,courseId,
				readingNameId,readingTypeId,isbnTenIdList,isbnThirteenIdList,firstAuthorList, dataListCriteria);
		int totalSize = courseReading.size();
		GridData<WSCourseReadingNameForStudentModel> gridData = new GridData();
		gridData = gridData.customPagination(page.intValue(), totalSize, courseReading, limit);
		return gridData;
	}
	
	/**
	 * Returns course reading materials as id/label pairs. The label joins code, value and second
	 * value with " / " and leaves out whichever of value and second value is null. For example,
	 * code C1 with value null and second value X gives "C1 / X", and with both null the label is
	 * just the code.
	 */
	@GET
	@Path("/getCourseReadingMaterail")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> getCourseReadingMaterail(@QueryParam("inventoryTypeId") Long inventoryTypeId,
			@QueryParam("inventoryItemName") String inventoryItemName,@QueryParam("courseId") Long courseId,
			@QueryParam("readingId") String readingIds) {
		List<NameValueModel> inventoryItemMasterList = inventoryItemMasterService
				.getCourseReadingMaterail(inventoryTypeId,inventoryItemName,courseId,readingIds);
		List<WSNameValue> wsInvtItemNameList = new ArrayList(inventoryItemMasterList.size());
		for (NameValueModel invtItemMaster : inventoryItemMasterList) {
			WSNameValue wsNameValue = new WSNameValue();
			wsNameValue.setId(invtItemMaster.getId());
			if(invtItemMaster.getValue() != null && invtItemMaster.getSecondValue() != null) {
				wsNameValue.setValue((invtItemMaster.getCode() + " / "+invtItemMaster.getValue() +" / " + invtItemMaster.getSecondValue()));
			} else if(invtItemMaster.getValue() != null) {
				wsNameValue.setValue((invtItemMaster.getCode() +" / "+invtItemMaster.getValue()));
			} else if(invtItemMaster.getSecondValue() != null) {
				wsNameValue.setValue((invtItemMaster.getCode() +" / "+invtItemMaster.getSecondValue()));
			} else {
				wsNameValue.setValue((invtItemMaster.getCode()));
			}
			wsInvtItemNameList.add(wsNameValue);
		}
		return wsInvtItemNameList;
	}
	
	/**
	 * Lists the stock movements of one item with a running balance and returns the requested page.
	 */
	@GET
	@Path("/getInvtItemMasterReadingStockDetailStore")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSInvtItemMasterReadingStockModel> getInvtItemMasterReadingStockDetailStore(@QueryParam("inventoryItemId") Long inventoryItemId,@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort) {
		DataListCriteria dataListCriteria = new DataListCriteria();
		dataListCriteria.setSorters(sort);
		dataListCriteria.setPageNo(page);
		dataListCriteria.setRecordPerPage(new Long(limit));
		List<InvtItemMasterReadingStockModel> inventoryItemMasterList = inventoryItemMasterService
				.getInvtItemMasterReadingStockDetailStore(inventoryItemId);
		List<WSInvtItemMasterReadingStockModel> wsInvtItemMasterReadingStockList = new ArrayList(inventoryItemMasterList.size());
		Long currentStock = 0L;
		for (InvtItemMasterReadingStockModel invtItemMasterReadingStockModel : inventoryItemMasterList) {
			WSInvtItemMasterReadingStockModel wsInvtItemMasterReadingStockModel = new WSInvtItemMasterReadingStockModel();
			wsInvtItemMasterReadingStockModel.setId(invtItemMasterReadingStockModel.getId());
			wsInvtItemMasterReadingStockModel.setAcademyLocation(invtItemMasterReadingStockModel.getAcademyLocation());
			wsInvtItemMasterReadingStockModel.setPurchaseDate(invtItemMasterReadingStockModel.getPurchaseDate());
			wsInvtItemMasterReadingStockModel.setReadingMaterialCondition(invtItemMasterReadingStockModel.getReadingMaterialCondition());
			wsInvtItemMasterReadingStockModel.setVendorName(invtItemMasterReadingStockModel.getVendorName());
			wsInvtItemMasterReadingStockModel.setStockInward(invtItemMasterReadingStockModel.getStockInward());
			// The balance is built in the service's row order from the signed inward quantity, so
			// each row shows the stock after its own movement. For example, inward 10 then -4 give
			// balances of 10 and 6.
			currentStock = currentStock + invtItemMasterReadingStockModel.getStockInward();
			wsInvtItemMasterReadingStockModel.setCurrentStock(currentStock);
			// Outgoing movements are shown as positive quantities
			if(invtItemMasterReadingStockModel.getStockInward() < 0L) {
				// The sign is flipped only after the balance has used the signed value, so the
				// second row above shows an inward of 4 while its balance still drops to 6.
				wsInvtItemMasterReadingStockModel.setStockInward(invtItemMasterReadingStockModel.getStockInward()*-1L);
			}
			wsInvtItemMasterReadingStockModel.setNoOfDocument(invtItemMasterReadingStockModel.getNoOfDocument());
			wsInvtItemMasterReadingStockList.add(wsInvtItemMasterReadingStockModel);
		}
		int totalSize = wsInvtItemMasterReadingStockList.size();
		GridData<WSInvtItemMasterReadingStockModel> gridData = new GridData();
		gridData = gridData.customPagination(page.intValue(), totalSize, wsInvtItemMasterReadingStockList, limit);
		return gridData;
	}
	
	/**
	 * Returns distinct first authors, keeping the first occurrence of each code and skipping null
	 * or empty codes. For example, codes A, B, A yield A and B.
	 */
	@GET
	@Path("/getInvtFirstAuthor")
	@Produces({ MediaType.APPLICATION_JSON })
	@Consumes({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> getInvtFirstAuthor(@QueryParam("firstAuthor") String firstAuthor) {
		List<NameValueModel> models = inventoryItemMasterService.getInvtFirstAuthor(firstAuthor);
		List<WSNameValue> wsInvtItemNameList = new ArrayList(models.size());
		List<String> duplicateFirstAuthor = new ArrayList<>();
		for (NameValueModel model : models) {
			if (model.getCode() != null && !model.getCode().isEmpty()) {
				if(!duplicateFirstAuthor.contains(model.getCode())) {
					WSNameValue wsNameValue = mapper.map(model, WSNameValue.class);
					wsInvtItemNameList.add(wsNameValue);
				}
			}
			// Every code is recorded as seen, including skipped ones. Because contains scans the
			// whole list, the work grows with the square of the row count.
			duplicateFirstAuthor.add(model.getCode());
		}
		return wsInvtItemNameList;
	}
}
