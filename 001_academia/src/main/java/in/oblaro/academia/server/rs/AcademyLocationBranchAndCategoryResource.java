/*
 * Manages how academy locations are linked to library branches and borrower categories, and how
 * students and staff are assigned to them. mapAcademyLibrary and mapAcademyCategory write the
 * location-level links, and deleteLibrary and deleteCategory remove them but refuse while any user
 * mapping still refers to them. mapLibrary and mapCategory only report whether a listed user is
 * already mapped, while mapLibraries and mapCategories create or update one mapping per user.
 * Listing joins the location links with per-location branch and category counts into a paginated
 * grid, and card-number settings are read through a cache and updated through
 * LibraryCardNoMappingService.
 */
package in.oblaro.academia.server.rs;

import in.oblaro.academia.common.enumeration.UserTypeEnum;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSCategoryModel;
import in.oblaro.academia.common.wsentity.WSLibraryModel;
import in.oblaro.academia.common.wsentity.WSStudentCategory;
import in.oblaro.academia.common.wsentity.WSStudentLibrary;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.AcademyLocationKohaBranch;
import in.oblaro.academia.server.entity.AcademyLocationKohaCategories;
import in.oblaro.academia.server.entity.KohaBranch;
import in.oblaro.academia.server.entity.KohaCategories;
import in.oblaro.academia.server.entity.KohaUserCategoryMapping;
import in.oblaro.academia.server.entity.KohaUserLibraryMapping;
import in.oblaro.academia.server.entity.User;
import in.oblaro.academia.server.model.WSAcademyLocationBranchAndCategoryModel;
import in.oblaro.academia.server.model.WSCardNumberMappingModel;
import in.oblaro.academia.server.service.AcademyLocationBranchesService;
import in.oblaro.academia.server.service.AcademyLocationCategoryService;
import in.oblaro.academia.server.service.LibraryCardNoMappingService;
import in.oblaro.academia.server.service.UserCategoryMappingService;
import in.oblaro.academia.server.service.UserLibraryMappingService;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component
@Path("/academyLocationBranchAndCategoryResource")
public class AcademyLocationBranchAndCategoryResource {
	@Autowired
	private AcademyLocationBranchesService academyLocationBranchesService;
	@Autowired
	private AcademyLocationCategoryService academyLocationCategoryService;
	@Autowired
	private LibraryCardNoMappingService cardNoMappingService;
	@Autowired
	private UserLibraryMappingService libraryMappingService;
	@Autowired
	private UserCategoryMappingService categoryMappingService;

	@GET
	@Path("/findALLBranchAndCategory")
	@Produces(MediaType.APPLICATION_JSON)
	public GridData<WSAcademyLocationBranchAndCategoryModel> findALLBranchAndCategory(@QueryParam("id") Long userId,
			@QueryParam("academyLocationId") Long academyLocationId, @QueryParam("categoryId") Long categoryId,
			@QueryParam("branchId") Long branchId, @QueryParam("page") Integer page, @QueryParam("limit") int limit) {
		// The same service query runs twice: once for the rows and once for totalCount, which is
		// the size of the full unpaged list.
		List<WSAcademyLocationBranchAndCategoryModel> academyLocation = academyLocationBranchesService
				.findMappedInAcademyLocation(userId, academyLocationId, categoryId, branchId);
		Integer totalCount = academyLocationBranchesService
				.findMappedInAcademyLocation(userId, academyLocationId, categoryId, branchId).size();
		List<WSAcademyLocationBranchAndCategoryModel> branchAndCategoryModels = new ArrayList<>(academyLocation.size());
		// Each model is changed in place to receive its location's branch and category counts.
		// That costs two extra service calls per row before the model is added to the output list.
		for (WSAcademyLocationBranchAndCategoryModel model : academyLocation) {
			model.setBranchCount(academyLocationBranchesService.findBranchRowCount(model.getAcademyLocationId()));
			model.setCategoryCount(academyLocationCategoryService.findCategoryRowCount(model.getAcademyLocationId()));
			branchAndCategoryModels.add(model);
		}

		GridData<WSAcademyLocationBranchAndCategoryModel> gridData = new GridData<>();
		// Paging is left to GridData.customPagination, which receives the page, the full count,
		// the full list and the limit. A missing limit arrives as 0 and a missing page arrives as
		// null.
		gridData = gridData.customPagination(page, totalCount, branchAndCategoryModels, limit);
		return gridData;
	}

	@GET
	@Path("/findCardNoMapping")
	@Produces(MediaType.APPLICATION_JSON)
	@Cacheable(value = "findAllStaticCache", key = "'LibraryCardNoMapping'")
	public List<WSCardNumberMappingModel> findCardNoMapping() {
		return academyLocationBranchesService.findCardNoMapping();
	}

	@GET
	@Path("/update")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long update(@QueryParam("id") Long id, @QueryParam("libraryCardNumberType") String libraryCardNumberType,
			@QueryParam("userId") Long userId, @QueryParam("userType") String userType) {

		// The arguments are passed to the service in a different order: card number type, user id,
		// mapping id, then user type.
		return cardNoMappingService.updateCardNoSetting(libraryCardNumberType, userId, id, userType);
	}

	@POST
	@Path("/mapLibrary")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String mapLibrary(List<WSStudentLibrary> wSStudentLibraryList) {
		// Nothing is written here. SUCCESS comes back only when no listed student has a mapping id
		// above zero, which also covers an empty list.
		String libraryMapping = "SUCCESS";
		for (WSStudentLibrary WSStudentModel : wSStudentLibraryList) {
			// Any student already mapped to a library means a dependency exists
			if (libraryMappingService.findUserMappedInLibrary(WSStudentModel.getStudent().getId()) > 0)
				return "DEPENDENCY_EXISTS";

		}

		return libraryMapping;
	}

	@POST
	@Path("/mapCategory")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String mapCategory(List<WSStudentCategory> wSStudentCategoryList) {
		// Behaves the same way as mapLibrary but checks category mappings, and it also writes
		// nothing.
		String categoryMapping = "SUCCESS";
		for (WSStudentCategory WSStudentModel : wSStudentCategoryList) {
			// Any student already mapped to a category means a dependency exists
			if (categoryMappingService.findUserMappedInCategory(WSStudentModel.getStudent().getId()) > 0)
				return "DEPENDENCY_EXISTS";

		}

		return categoryMapping;
	}

	@POST
	@Path("/mapLibraries")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String mapLibraries(List<WSStudentLibrary> wSStudentLibraryList) {
		String libraryMapping = null;

		// Each mapping is built from ids alone. findUserMappedInLibrary returns the student's
		// existing mapping id, and null or 0 means the student has no mapping yet.
		wSStudentLibraryList.forEach(WSStudentModel -> {
			KohaUserLibraryMapping userLibraryMapping = new KohaUserLibraryMapping();
			Long mappingId = libraryMappingService.findUserMappedInLibrary(WSStudentModel.getStudent().getId());
			KohaBranch branch = new KohaBranch();
			branch.setId(WSStudentModel.getLibraryId());
			userLibraryMapping.setBranch(branch);
			AcademyLocationKohaBranch academyLocationKohaBranch = new AcademyLocationKohaBranch();
			academyLocationKohaBranch.setId(WSStudentModel.getAcademyLocKohaBranchId());
			userLibraryMapping.setAcademyLocationKohaBranch(academyLocationKohaBranch);
			User user = new User();
			user.setId(WSStudentModel.getStudent().getId());
			userLibraryMapping.setUser(user);
			userLibraryMapping.setLastUpdate(new Date());
			// The same User object is reused, so the student is recorded as their own last
			// updater.
			userLibraryMapping.setLastUpdatedBy(user);
			// Any userType other than exactly "STUDENT", lowercase included, becomes STAFF. A null
			// userType throws a NullPointerException partway through the list.
			if (WSStudentModel.getUserType().equals("STUDENT")) {
				userLibraryMapping.setUserType(UserTypeEnum.STUDENT);
			} else {
				userLibraryMapping.setUserType(UserTypeEnum.STAFF);
			}
			// Example: if the existing mapping id is 42, row 42 is updated to point at the new
			// branch. If it is 0 or null, a new row is created, so this path keeps at most one
			// library mapping per user.
			if (mappingId == null || mappingId == 0) {
				libraryMappingService.create(userLibraryMapping);
			} else {
				userLibraryMapping.setId(mappingId);
				libraryMappingService.update(userLibraryMapping);
			}

		});
		// Always null. Callers can judge success only by the absence of an exception.
		return libraryMapping;
	}

	@POST
	@Path("/mapCategories")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String mapCategories(List<WSStudentCategory> wSStudentCategory) {
		String categoryMapping = null;
		// Follows the same steps as mapLibraries but for categories. Each student's mapping is
		// updated in place when findUserMappedInCategory returns a non-zero id and is created
		// otherwise.
		wSStudentCategory.forEach(WSStudentModel -> {
			KohaUserCategoryMapping userCategoryMapping = new KohaUserCategoryMapping();
			Long mappingId = categoryMappingService.findUserMappedInCategory(WSStudentModel.getStudent().getId());
			KohaCategories kohaCategories = new KohaCategories();
			kohaCategories.setId(WSStudentModel.getCategoryId());
			userCategoryMapping.setCategories(kohaCategories);
			AcademyLocationKohaCategories academyLocationKohaLibrary = new AcademyLocationKohaCategories();
			academyLocationKohaLibrary.setId(WSStudentModel.getAcademyLocKohaCategoriesId());
			userCategoryMapping.setAcademyLocationKohaCategories(academyLocationKohaLibrary);
			User user = new User();
			user.setId(WSStudentModel.getStudent().getId());
			userCategoryMapping.setUser(user);
			userCategoryMapping.setLastUpdate(new Date());
			userCategoryMapping.setLastUpdatedBy(user);
			if (WSStudentModel.getUserType().equals("STUDENT")) {
				userCategoryMapping.setUserType(UserTypeEnum.STUDENT);
			} else {
				userCategoryMapping.setUserType(UserTypeEnum.STAFF);
			}
			if (mappingId == null || mappingId == 0) {
				categoryMappingService.create(userCategoryMapping);

			} else {
				userCategoryMapping.setId(mappingId);
				categoryMappingService.update(userCategoryMapping);
			}
		});

		return categoryMapping;
	}

	@DELETE
	@Path("/deleteLibrary")
	@PreAuthorize("hasAuthority('COREERP')")
	public String deleteLibrary(@QueryParam("id") Long id) {
		
		// The location-branch row is loaded first so its user mappings can be counted. The delete
		// runs only when none remain.
		AcademyLocationKohaBranch kohaBranch=academyLocationBranchesService.findById(id);
		if(libraryMappingService.findUserLibraryMapping(kohaBranch).size()>0) {
			return "DEPENDENCY_EXISTS";
		}else {
			academyLocationBranchesService.delete(id);
			return "SUCCESS";

		}
	}

	@DELETE
	@Path("/deleteCategory")
	@PreAuthorize("hasAuthority('COREERP')")
	public String deleteCategory(@QueryParam("id") Long id) {
		// Follows the same rule as deleteLibrary: a category link is deleted only when no user
		// category mapping refers to it.
		AcademyLocationKohaCategories kohaCategories=academyLocationCategoryService.findById(id);
		if(categoryMappingService.findUserCategoryMapping(kohaCategories).size()>0) {
			return "DEPENDENCY_EXISTS";
		}else {
			academyLocationCategoryService.delete(id);
			return "SUCCESS";
		}
	}

	@POST
	@Path("/mapAcademyLibrary")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String mapAcademyLibrary(List<WSLibraryModel> WSLibraryModel) {
		String libraryMapping = null;
		// An existing location-branch pair is left untouched, and only a mapping id of 0 leads to
		// a create. The comparison unboxes the Long, so the service must not return null.
		WSLibraryModel.forEach(model -> {
			AcademyLocationKohaBranch academyLocationKohaBranch = new AcademyLocationKohaBranch();
			Long mappingId = academyLocationBranchesService.findBranchMappingInAcademyLocation(model.getLibraryId(),
					model.getAcademyLocationId());
			if (mappingId == 0) {
				KohaBranch branch = new KohaBranch();
				branch.setId(model.getLibraryId());
				academyLocationKohaBranch.setBranch(branch);
				AcademyLocation academyLocation = new AcademyLocation();
				academyLocation.setId(model.getAcademyLocationId());
				academyLocationKohaBranch.setLocation(academyLocation);
				User user = new User();
				// The model's userId is recorded as the last updater of the new link.
				user.setId(model.getUserId());
				academyLocationKohaBranch.setLastUpdate(new Date());
				academyLocationKohaBranch.setLastUpdatedBy(user);
				academyLocationBranchesService.create(academyLocationKohaBranch);
			}
		});
		return libraryMapping;
	}

	@POST
	@Path("/mapAcademyCategory")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public String mapAcademyCategory(List<WSCategoryModel> wSCategoryModel) {
		String libraryMapping = null;
		// Follows the same rule as mapAcademyLibrary for categories: pairs already linked are
		// skipped, and a null id from the service would throw on unboxing.
		wSCategoryModel.forEach(model -> {
			AcademyLocationKohaCategories academyLocationKohaCategories = new AcademyLocationKohaCategories();
			Long mappingId = academyLocationCategoryService.findCategoryhMappingInAcademyLocation(
					model.getCategoryId(), model.getAcademyLocationId());
			if (mappingId == 0) {
				KohaCategories categories = new KohaCategories();
				categories.setId(model.getCategoryId());
				academyLocationKohaCategories.setCategories(categories);
				AcademyLocation academyLocation = new AcademyLocation();
				academyLocation.setId(model.getAcademyLocationId());
				academyLocationKohaCategories.setLocation(academyLocation);
				User user = new User();

				user.setId(model.getUserId());
				academyLocationKohaCategories.setLastUpdate(new Date());
				academyLocationKohaCategories.setLastUpdatedBy(user);

				academyLocationCategoryService.create(academyLocationKohaCategories);
			}

		});
		// Always null, as in mapAcademyLibrary.
		return libraryMapping;

	}

}
