/*
 * Manages transport service routes and the rows that hang off them: run-on weekdays,
 * academy-location links and stops. Searches load the matching routes with one DAO query. They
 * then fetch users, vehicles and weekdays for all of those ids in bulk and match them back to each
 * route, adding counts, capacity and vehicle type before mapping to web-service objects. Create
 * writes the route first and then its children; update reconciles each child collection against
 * the stored rows and then updates the route; delete removes the children before the route. Two
 * report methods turn a list of route ids into one PDF or XLS per route and return them zipped in
 * an HTTP response.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.enumeration.YesNoEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ExportDocumentData;
import in.oblaro.academia.common.wsentity.WSTransServiceRoute;
import in.oblaro.academia.server.dao.AcademyLocationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.PersonDAO;
import in.oblaro.academia.server.dao.TransServiceRouteAcademyLocationDAO;
import in.oblaro.academia.server.dao.TransServiceRouteDAO;
import in.oblaro.academia.server.dao.TransServiceRouteRunOnDayDAO;
import in.oblaro.academia.server.dao.TransServiceRouteUserDAO;
import in.oblaro.academia.server.dao.TransServiceRouteVehicleDAO;
import in.oblaro.academia.server.dao.UserDAO;
import in.oblaro.academia.server.document.service.ReportTemplateService;
import in.oblaro.academia.server.entity.AcademyLocation;
import in.oblaro.academia.server.entity.Person;
import in.oblaro.academia.server.entity.TransRouteLocationAcademyLocation;
import in.oblaro.academia.server.entity.TransServiceRoute;
import in.oblaro.academia.server.entity.TransServiceRouteAcademyLocation;
import in.oblaro.academia.server.entity.TransServiceRouteRunOnDay;
import in.oblaro.academia.server.entity.TransServiceRouteStop;
import in.oblaro.academia.server.entity.TransServiceRouteUser;
import in.oblaro.academia.server.entity.TransServiceRouteVehicle;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.model.DataUpdateLogicModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.TransServiceRouteReportModel;
import in.oblaro.academia.server.model.TransServiceRouteStopReportModel;
import in.oblaro.academia.server.reportmodel.SubReport;
import in.oblaro.academia.server.security.ContextListener;
import in.oblaro.academia.server.service.TransRouteLocationAcademyLocationService;
import in.oblaro.academia.server.service.TransServiceRouteAcademyLocationService;
import in.oblaro.academia.server.service.TransServiceRouteService;
import in.oblaro.academia.server.service.TransServiceRouteStopService;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateParam;
import in.oblaro.academia.server.util.DateUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.DirectoryNotEmptyException;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.ws.rs.core.Response;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * Spring bean registered as "transServiceRouteService". The base class's generic CRUD works
 * through the DAO returned by getBaseDAO, while the overrides here add the handling of child rows.
 */
@Service("transServiceRouteService")
public class TransServiceRouteServiceImpl extends GenericServiceImpl<TransServiceRoute> implements TransServiceRouteService {

	/**
	 * Dozer mapper that copies each enriched TransServiceRoute entity into its WSTransServiceRoute
	 * result.
	 */
	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	@Qualifier("transServiceRouteDAO")
	private TransServiceRouteDAO transServiceRouteDAO;

	@Autowired
	private TransServiceRouteRunOnDayDAO transServiceRouteRunOnDayDAO;

	@Autowired
	private TransServiceRouteUserDAO transServiceRouteUserDAO;

	@Autowired
	private TransServiceRouteVehicleDAO transServiceRouteVehicleDAO;

	@Autowired
	private TransServiceRouteStopService transServiceRouteStopService;

	@Autowired
	private TransServiceRouteAcademyLocationService transServiceRouteAcademyLocationService;

	@Autowired
	private TransServiceRouteAcademyLocationDAO transServiceRouteAcademyLocationDAO;

	/**
	 * Returns the route locations linked to a set of academy locations. Stop reconciliation keeps
	 * only request stops whose stop location appears in this result.
	 */
	@Autowired
	TransRouteLocationAcademyLocationService transRouteLocationAcademyLocationService;

	@Autowired
	private ReportTemplateService reportTemplateService;

	@Autowired
	private PersonDAO personDAO;

	@Autowired
	private AcademyLocationDAO academyLocationDAO;

	@Autowired
	private AcademiaHelper academiaHelper;

	@Autowired
	private UserDAO userDAO;

	@Override
	public GenericDAO<TransServiceRoute, Long> getBaseDAO() {
		return transServiceRouteDAO;
	}

	/**
	 * Package-private no-argument constructor. Spring builds the bean and only then fills the
	 * autowired fields, so they are still null inside this constructor.
	 */
	TransServiceRouteServiceImpl() {
	}

	/**
	 * The route DAO applies every filter except MinCapacity and MaxCapacity, which are applied
	 * here once each route's counts are known. Users, vehicles and run-on days are loaded once for
	 * all found route ids and then scanned per route. The cost is the number of routes times the
	 * related rows, plus one capacity query per route.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<WSTransServiceRoute> findByCriteria(String vehicleNumber, Long startLocationId, Long endLocationId, String serviceName,
			String responsiblePersonName, Double distanceGreater, Double distanceSmaller, DateParam startTimeGreater, DateParam startTimeSmaller, DateParam reachTimeGreater,
			DateParam reachTimeSmaller, Integer MinCapacity, Integer MaxCapacity, Date periodFrom, Date periodTill, DataListCriteria dataListCriteria, List<Long> academyLocationIds,
			Long routeId, Long transportProviderId, Long vehicleTypeId) {
		List<WSTransServiceRoute> returnList = new ArrayList<WSTransServiceRoute>();
		// The ids are collected so each of the three child lookups below runs as a single query
		// over all found routes.
		List<Long> transServiceRouteIds = new ArrayList<Long>();
		List<TransServiceRoute> transServiceRoutes = transServiceRouteDAO.findByCriteria(vehicleNumber, startLocationId, endLocationId, serviceName, responsiblePersonName, distanceGreater,
				distanceSmaller, startTimeGreater, startTimeSmaller, reachTimeGreater, reachTimeSmaller, periodFrom, periodTill, dataListCriteria, academyLocationIds, routeId,
				transportProviderId, vehicleTypeId);
		for (TransServiceRoute transServiceRoute : transServiceRoutes) {
			transServiceRouteIds.add(transServiceRoute.getId());
		}
		// Only user links that pass YesNoEnum.YES as the fifth criterion are counted as covered
		// users.
		List<TransServiceRouteUser> transServiceRouteUsers = transServiceRouteUserDAO.findByCriteria(transServiceRouteIds, null, null, null, YesNoEnum.YES.toValue(), null);
		// Vehicles and run-on days are also narrowed to the caller's academy locations, and
		// vehicles are further narrowed by vehicle type.
		List<TransServiceRouteVehicle> transServiceRouteVehicles = transServiceRouteVehicleDAO.findByCriteria(transServiceRouteIds, academyLocationIds, null, null, vehicleTypeId);
		List<TransServiceRouteRunOnDay> transServiceRouteRunOnDays = transServiceRouteRunOnDayDAO.findByCriteria(transServiceRouteIds, academyLocationIds, null, null);
		for (TransServiceRoute transServiceRoute : transServiceRoutes) {
			WSTransServiceRoute wsTransServiceRoute = new WSTransServiceRoute();
			// Per-route accumulators. Capacity stays null when no vehicle capacity sum comes back,
			// and that null decides the capacity filter below.
			String vehicleType = "";
			Integer capacity = null;
			int noOfVehicles = 0;
			int noOfUsers = 0;
			// The summed capacity of the route's vehicles arrives in the id field of a
			// NameValueModel and is narrowed to int.
			NameValueModel nameValueModel = transServiceRouteVehicleDAO.findSumOfVehicleCapacity(transServiceRoute.getId(), null);
			if (nameValueModel != null && nameValueModel.getId() != null) {
				capacity = nameValueModel.getId().intValue();
			}
			// calculating number of Users from transServiceRouteUserList
			for (TransServiceRouteUser transServiceRouteUser : transServiceRouteUsers) {
				if (transServiceRouteUser.getTransServiceRoute().getId().equals(transServiceRoute.getId())) {
					noOfUsers++;
				}
			}
			// Specifying Vehicle Type on the basis of transServiceRouteVehicleList
			for (TransServiceRouteVehicle transServiceRouteVehicle : transServiceRouteVehicles) {
				// Every matching vehicle is counted, active or not. Only an active link with a
				// vehicle sets the vehicle number and type, and when several are active the last
				// one in list order wins.
				if (transServiceRouteVehicle.getTransServiceRoute().getId().equals(transServiceRoute.getId())) {
					noOfVehicles++;
					if (transServiceRouteVehicle.getWhetherActive() != null && transServiceRouteVehicle.getWhetherActive()) {
						if (transServiceRouteVehicle.getVehicle() != null) {
							transServiceRoute.setVehicleNumber(transServiceRouteVehicle.getVehicle().getVehicleNumber());
							vehicleType = transServiceRouteVehicle.getVehicle().getResource().getVehicleSubType().getValue();
						}
					}
				}
			}

			// The route name is copied onto the entity so the mapper carries it into the result.
			if (transServiceRoute.getRoute() != null) {
				transServiceRoute.setRouteName(transServiceRoute.getRoute().getRouteName());
			}
			transServiceRoute.setNoOfUsersCovered(noOfUsers);
			transServiceRoute.setNoOfVehicles(noOfVehicles);
			transServiceRoute.setCapacity(capacity);
			/*
			 * Collect the run-on weekdays of this route
			 */
			List<String> weekdays = new ArrayList<String>();
			for (TransServiceRouteRunOnDay transServiceRouteRunOnDay : transServiceRouteRunOnDays) {
				if (transServiceRouteRunOnDay.getTransServiceRoute().getId().equals(transServiceRoute.getId())) {
					weekdays.add(transServiceRouteRunOnDay.getWeekDay());
				}
			}
			transServiceRoute.setWeekday(weekdays);
			// Mapping runs only after all derived fields are set on the entity. The vehicle type
			// is set afterwards, directly on the web-service object.
			wsTransServiceRoute = mapper.map(transServiceRoute, WSTransServiceRoute.class);
			wsTransServiceRoute.setVehicleType(vehicleType);
			/*
			 * Condition for Set Rows as per min and max search capacity
			 */
			if (MinCapacity == null && MaxCapacity == null) {
				returnList.add(wsTransServiceRoute);
			} else {
				// When either bound is given, a route with null or zero capacity is dropped. This
				// also keeps the division below from dividing by zero.
				if (capacity == null || capacity == 0) {
					/*
					 * If no Capacity Set for any Vehicle Directly no rows Shown
					 */
				} else {
					int planCapacity = 0;
					// Load is an integer percentage, truncated. Example: 45 users on capacity 60
					// gives 4500 / 60 = 75, which passes Min 50 / Max 80 but fails Min 80.
					planCapacity = noOfUsers * 100 / capacity.intValue();
					// Both bounds are inclusive. The inner branches cover the cases where only one
					// bound is given.
					if (MinCapacity != null && MaxCapacity != null && planCapacity >= MinCapacity
							&& MaxCapacity >= planCapacity) {
						returnList.add(wsTransServiceRoute);
					} else {
						if (MinCapacity != null && MaxCapacity == null && planCapacity >= MinCapacity) {
							returnList.add(wsTransServiceRoute);
						} else {
							if (MaxCapacity != null && MinCapacity == null && MaxCapacity >= planCapacity) {
								returnList.add(wsTransServiceRoute);
							}
						}
					}
				}
			}

		}
		return returnList;
	}

	/**
	 * A read-only lookup passed straight to the DAO.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllServiceName(String serviceName, List<Long> academyLocationIds, Long vehicleId) {
		return transServiceRouteDAO.findAllServiceName(serviceName, academyLocationIds, vehicleId);
	}

	/**
	 * Builds new models that hold only a display value. The value is preferred; the code is used
	 * only when the value is null and the code is not. When both are null the entry is still
	 * added, with a null value. Ids and codes are not copied.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllResponsiblePerson(String responsiblePersonName, List<Long> academyLocationIds) {
		List<NameValueModel> returnList = new ArrayList<NameValueModel>();
		List<NameValueModel> responsiblePersons = transServiceRouteDAO.findAllResponsiblePerson(responsiblePersonName, academyLocationIds);
		for (NameValueModel nameValueModel : responsiblePersons) {
			NameValueModel nModel = new NameValueModel();
			if (nameValueModel.getValue() != null && nameValueModel.getCode() == null) {
				nModel.setValue(nameValueModel.getValue());
			} else if (nameValueModel.getCode() != null && nameValueModel.getValue() == null) {
				nModel.setValue(nameValueModel.getCode());
			} else {
				nModel.setValue(nameValueModel.getValue());
			}
			returnList.add(nModel);
		}
		return returnList;

	}

	/**
	 * The route is inserted first and its generated id is set on the same instance, so every child
	 * row created below refers to a persisted route. Null or empty child lists are skipped.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long create(TransServiceRoute transServiceRoute) {
		Long id = transServiceRouteDAO.create(transServiceRoute);
		transServiceRoute.setId(id);
		/*
		 * Create Run on Days
		 */

		if (transServiceRoute.getWeekday() != null && !transServiceRoute.getWeekday().isEmpty()) {
			for (String weekDay : transServiceRoute.getWeekday()) {
				// One run-on-day row is created per weekday string as given. No duplicate check is
				// made here.
				TransServiceRouteRunOnDay transServiceRouteRunOnDay = new TransServiceRouteRunOnDay();
				transServiceRouteRunOnDay.setTransServiceRoute(transServiceRoute);
				transServiceRouteRunOnDay.setWeekDay(weekDay);
				transServiceRouteRunOnDayDAO.create(transServiceRouteRunOnDay);
			}

		}

		/*
		 * Create Academy Location
		 */
		if (transServiceRoute.getAcademyLocations() != null && !transServiceRoute.getAcademyLocations().isEmpty()) {
			for (Long academyLocationId : transServiceRoute.getAcademyLocations()) {
				TransServiceRouteAcademyLocation transServiceRouteAcademyLocation = new TransServiceRouteAcademyLocation();
				// Only the id is set on this AcademyLocation, so the link row refers to an
				// existing location by id.
				AcademyLocation academyLocation = new AcademyLocation();
				academyLocation.setId(academyLocationId);
				transServiceRouteAcademyLocation.setTransServiceRoute(transServiceRoute);
				transServiceRouteAcademyLocation.setAcademyLocation(academyLocation);
				transServiceRouteAcademyLocationService.create(transServiceRouteAcademyLocation);
			}
		}

		/*
		 * Stops
		 */
		if (transServiceRoute.getTransServiceRouteStops() != null && !transServiceRoute.getTransServiceRouteStops().isEmpty()) {
			// Stops go through the same reconciliation as update. For a route that was just
			// created there are no stored stops to compare with.
			updateTransServiceRouteStops(transServiceRoute);
		}
		return id;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public TransServiceRoute update(TransServiceRoute transServiceRoute) {
		/*
		 * Update or Delete WeekDays
		 */
		TransServiceRoute returnValue = new TransServiceRoute();
		// The steps run in this order, with the entity update last. Each helper catches and prints
		// its own exceptions, except the stop validation error, so such a failure does not stop the
		// steps after it. Any exception that reaches this catch is passed on to the caller.
		try {
		    updateWeekDays(transServiceRoute);

		    /*
		     * Update or Delete Academy Locations
		     */
		    updateAcademyLocations(transServiceRoute);
		
	
			/*
			 * Update Stops
			 */
			updateTransServiceRouteStops(transServiceRoute);
	
			/*
			 * Update Entity
			 */
			returnValue = transServiceRouteDAO.update(transServiceRoute);
		}

		catch (Exception e) {

			e.printStackTrace();
			// Checked exceptions are wrapped in RuntimeException and unchecked ones are rethrown
			// as they are. Either way the caller sees an unchecked exception, which by Spring's
			// default rolls back the transaction.
			throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
		}
		return returnValue;
	}

	/**
	 * Method for Updating WeekDays By adding transServiceRoutes to List and Comparing 
	 * 
	 * @param transServiceRoute
	 */
	private void updateWeekDays(TransServiceRoute transServiceRoute) {
		// Compares the incoming weekday strings with the stored run-on days, creating the missing
		// ones and deleting stored ones the request no longer has. Any exception, including one
		// from a null weekday list, is printed and the step ends without rethrowing.
		try {
			List<Long> transServiceRouteIds = new ArrayList<Long>();
			transServiceRouteIds.add(transServiceRoute.getId());
			List<String> uiWeekdays = transServiceRoute.getWeekday();
			List<String> uiWeekdays2 = new ArrayList<>();

			boolean status = true;
			if (status) {
				// The full incoming list is copied first because removeAll below changes the
				// original, and the delete step must still compare against every requested day.
				for (String string : uiWeekdays) {
					uiWeekdays2.add(string);
				}
				status = false;
			}

			List<String> backEndWeekdays = new ArrayList<String>();
			List<TransServiceRouteRunOnDay> transServiceRouteRunOnDays = transServiceRouteRunOnDayDAO.findByCriteria(transServiceRouteIds, null, null, null);
			for (TransServiceRouteRunOnDay transServiceRouteRunOnDay : transServiceRouteRunOnDays) {
				backEndWeekdays.add(transServiceRouteRunOnDay.getWeekDay());
			}

			/*
			 * For the ids need to be created now
			 */
			uiWeekdays.removeAll(backEndWeekdays);
			// removeAll above works on the entity's own list, so after this step getWeekday()
			// holds only the days created here. Example: request Mon, Tue and stored Tue, Wed, so
			// Mon is created.
			for (String createDay : uiWeekdays) {
				TransServiceRouteRunOnDay transServiceRouteRunOnDay = new TransServiceRouteRunOnDay();
				transServiceRouteRunOnDay.setTransServiceRoute(transServiceRoute);
				transServiceRouteRunOnDay.setWeekDay(createDay);
				transServiceRouteRunOnDayDAO.create(transServiceRouteRunOnDay);
			}

			/*
			 * Need to be delete now
			 */

			backEndWeekdays.removeAll(uiWeekdays2);
			// Continuing the example, stored Tue, Wed minus the requested Mon, Tue leaves Wed,
			// whose rows are fetched by weekday and deleted.
			if (backEndWeekdays != null && !backEndWeekdays.isEmpty() && backEndWeekdays.size() > 0) {
				List<TransServiceRouteRunOnDay> days = transServiceRouteRunOnDayDAO.findByCriteria(transServiceRouteIds, null, backEndWeekdays, null);
				transServiceRouteRunOnDayDAO.deleteAllInstance(days);
			}

		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * Method for Updating AcademyLocations Using DAOUtil.DataUpdateLogic
	 * 
	 * @param transServiceRoute
	 */
	private void updateAcademyLocations(TransServiceRoute transServiceRoute) {
		// Does the same stored-versus-request comparison for academy-location links, using
		// DAOUtil.dataUpdateLogic on academy-location ids. Failures are printed and not rethrown.
		try {
	
			List<Long> transServiceRouteIds = new ArrayList<Long>();
			transServiceRouteIds.add(transServiceRoute.getId());
			List<Long> uiIds = transServiceRoute.getAcademyLocations();
			List<Long> backEndIds = new ArrayList<Long>();
			List<TransServiceRouteAcademyLocation> tAcademyLocations = transServiceRouteAcademyLocationService.findByCriteria(transServiceRouteIds, null, null);
			for (TransServiceRouteAcademyLocation transServiceRouteAcademyLocation : tAcademyLocations) {
				// Stored links are reduced to their academy-location ids so they can be compared
				// with the ids sent on the route.
				backEndIds.add(transServiceRouteAcademyLocation.getAcademyLocation().getId());
			}
			DataUpdateLogicModel dataUpdateLogicModel = DAOUtil.dataUpdateLogic(uiIds, backEndIds);
			for (Long academyLocationId : dataUpdateLogicModel.getIdsForCreate()) {
				TransServiceRouteAcademyLocation transServiceRouteAcademyLocation = new TransServiceRouteAcademyLocation();
				AcademyLocation academyLocation = new AcademyLocation();
				academyLocation.setId(academyLocationId);
				transServiceRouteAcademyLocation.setAcademyLocation(academyLocation);
				transServiceRouteAcademyLocation.setTransServiceRoute(transServiceRoute);
				transServiceRouteAcademyLocationService.create(transServiceRouteAcademyLocation);
			}
			transServiceRouteAcademyLocationDAO.deleteAll(dataUpdateLogicModel.getIdsForDelete());
			
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Method for Update \ Create \ Delete TransServiceRouteStop
	 * 
	 * @param transServiceRoute
	 */
	private void updateTransServiceRouteStops(TransServiceRoute transServiceRoute) {
		
		// Reconciles the request's stops with the stored stops; create and update both call it.
		// Only the validation error thrown below leaves this method.
		try {
		List<TransServiceRouteStop> uiUpdateList = new ArrayList<>();
	    List<Long> backEndIds = new ArrayList<>();
		List<Long> uiIds = new ArrayList<Long>();
		List<TransServiceRouteStop> stopsFromUI = new ArrayList<>();
		// Each incoming stop is attached to this route before any create or update uses it.
		for (TransServiceRouteStop transServiceRouteStop : transServiceRoute.getTransServiceRouteStops()) {
			transServiceRouteStop.setTransServiceRoute(transServiceRoute);
			stopsFromUI.add(transServiceRouteStop);
		}
		List<TransServiceRouteStop> stops = transServiceRouteStopService.findByCriteria(transServiceRoute.getId(), null);

		// These are the route locations allowed for the route's academy locations. A request stop
		// whose location is not among them is not collected below.
		List<TransRouteLocationAcademyLocation> tAcademyLocations = transRouteLocationAcademyLocationService
				.findByCriteria(transServiceRoute.getAcademyLocations());
		
		
		for (TransServiceRouteStop transServiceRouteStop : stopsFromUI) {
			for (TransRouteLocationAcademyLocation transRouteLocationAcademyLocation : tAcademyLocations) {
				if(transServiceRouteStop.getStopLocation().getId().equals(transRouteLocationAcademyLocation.getRouteLocation().getId())) {
					uiUpdateList.add(transServiceRouteStop);
				}
			}
		}

		
		// A stop can match several links and so be added more than once. The LinkedHashSet drops
		// repeats, as judged by the stop's equals, and keeps first-seen order.
		List<TransServiceRouteStop> tList = new ArrayList<>(new LinkedHashSet<>(uiUpdateList));
		
		for (TransServiceRouteStop transServiceRouteStop : tList) {
			// Stops with an id go into the comparison. Stops without one are new and are created
			// at once, but only if they have a stop location.
			if (transServiceRouteStop.getId() != null) {
				uiIds.add(transServiceRouteStop.getId());
			} else {
				if (transServiceRouteStop.getStopLocation() != null) {
					transServiceRouteStopService.create(transServiceRouteStop);
				}
			}
		}
		for (TransServiceRouteStop transServiceRouteStop : stops) {
			backEndIds.add(transServiceRouteStop.getId());
		}
		
		// DAOUtil.dataUpdateLogic splits the request ids and the stored ids into create, delete
		// and update sets.
		DataUpdateLogicModel dataUpdateLogicModel = DAOUtil.dataUpdateLogic(uiIds, backEndIds);
		
		// The create and update sets are matched back by id to the full request list, not to the
		// filtered list.
		for (Long stopId : dataUpdateLogicModel.getIdsForCreate()) {
			for (TransServiceRouteStop transServiceRouteStop : stopsFromUI) {
				if (stopId.equals(transServiceRouteStop.getId())) {
					transServiceRouteStopService.create(transServiceRouteStop);
				}
			}
		}
		for (Long stopId : dataUpdateLogicModel.getIdsForDelete()) {
			// A stored stop is deleted only if no users are mapped to it. Otherwise the validation
			// error stops the method.
			if (transServiceRouteStopService.findById(stopId).getTransServiceRouteUsers().isEmpty()) {
				transServiceRouteStopService.delete(stopId);
			} else {
				// This throw lands in this method's own catch, which passes it on. The remaining
				// deletes and all updates are skipped.
				throw new AcademiaApplicationException("Please Remove All Mapped User.", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}

		for (Long stopId : dataUpdateLogicModel.getIdsForUpdate()) {
			for (TransServiceRouteStop transServiceRouteStop : stopsFromUI) {
				if (stopId.equals(transServiceRouteStop.getId())) {
					transServiceRouteStopService.update(transServiceRouteStop);
				}
			}
		}
}catch (Exception e) {
	// Any exception other than the validation error is printed here, and the surrounding save goes
	// on.
	if (e instanceof AcademiaApplicationException) {
		throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
	}
	e.printStackTrace();
}

	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public TransServiceRoute findById(Long id) {
		TransServiceRoute transServiceRoute = new TransServiceRoute();
		transServiceRoute = transServiceRouteDAO.findById(id);
		/*
		 * Setting Run on days
		 */
		List<Long> transServiceRouteIds = new ArrayList<>();
		transServiceRouteIds.add(transServiceRoute.getId());
		List<TransServiceRouteRunOnDay> transServiceRouteRunOnDays = transServiceRouteRunOnDayDAO.findByCriteria(transServiceRouteIds, null, null, null);
		List<String> weekdays = new ArrayList<>();
		for (TransServiceRouteRunOnDay transServiceRouteRunOnDay : transServiceRouteRunOnDays) {
			weekdays.add(transServiceRouteRunOnDay.getWeekDay());
		}
		transServiceRoute.setWeekday(weekdays);
		/*
		 * Set Academy Locations
		 */
		List<Long> academyLocationIds = new ArrayList<>();
		List<TransServiceRouteAcademyLocation> transServiceRouteAcademyLocations = transServiceRouteAcademyLocationService.findByCriteria(transServiceRouteIds, null, null);
		for (TransServiceRouteAcademyLocation transServiceRouteAcademyLocation : transServiceRouteAcademyLocations) {
			academyLocationIds.add(transServiceRouteAcademyLocation.getAcademyLocation().getId());
		}
		transServiceRoute.setAcademyLocations(academyLocationIds);

		/*
		 * Set Stops
		 */
		List<TransServiceRouteStop> stops = transServiceRouteStopService.findByCriteria(transServiceRoute.getId(), null);
		// Stops are sorted by sequence and copied into a LinkedHashSet, so the set handed to the
		// route keeps that order.
		Collections.sort(stops, new Comparator<TransServiceRouteStop>() {
			@Override
			public int compare(TransServiceRouteStop object1, TransServiceRouteStop object2) {
				return object1.getSequence().compareTo(object2.getSequence());
			}
		});
		Set<TransServiceRouteStop> routeStops = new LinkedHashSet<>(stops);
		transServiceRoute.setTransServiceRouteStops(routeStops);

		/*
		 * Set Capacity
		 */

		Integer capacity = null;
		// Capacity is derived as in the search: the summed vehicle capacity arrives in the model's
		// id field, and otherwise stays null.
		NameValueModel nameValueModel = transServiceRouteVehicleDAO.findSumOfVehicleCapacity(transServiceRoute.getId(), null);
		if (nameValueModel != null && nameValueModel.getId() != null) {
			capacity = nameValueModel.getId().intValue();
		}
		transServiceRoute.setCapacity(capacity);

		return transServiceRoute;
	}
	

	
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllServiceNameByRouteId(List<Long> academyLocationIds, Long routeId) {
		return transServiceRouteDAO.findAllServiceNameByRouteId(academyLocationIds, routeId);
	}

	/**
	 * Removes the route's academy-location links, run-on days and stops, then the route itself,
	 * all within one transaction.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void delete(Long id) {
		List<Long> ids = new ArrayList<>();
		ids.add(id);
		transServiceRouteAcademyLocationDAO.deleteAllInstance(transServiceRouteAcademyLocationDAO.findByCriteria(ids, null, null));
		transServiceRouteRunOnDayDAO.deleteAllInstance(transServiceRouteRunOnDayDAO.findByCriteria(ids, null, null, null));
		transServiceRouteStopService.deleteAllInstance(transServiceRouteStopService.findByCriteria(id, null));
		transServiceRouteDAO.delete(transServiceRouteDAO.findById(id));
	}

	/**
	 * Builds one PDF per route id in the serviceRouteIds parameter and returns them together as a
	 * single zip attachment. With no ids the zip has no entries.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Response generateRouteStoppageReport(ExportDocumentData exportDocumentData) throws Exception {
		// Example: "Route 1/A: Stops" becomes "Route_1/A:_Stops", then "Route_1-A:_Stops", and
		// after the character class replacement "Route_1_A__Stops".
		exportDocumentData.setReportTitle(exportDocumentData.getReportTitle().replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_"));
		Map<String, Object> paramsMap = exportDocumentData.getReportParams();
		List<Long> tansIdList = new ArrayList<>();
		if (paramsMap != null) {
			if ((paramsMap.get("serviceRouteIds") != null)) {
				// The ids arrive as one string and are parsed by DAOUtil.toLongArray. A blank
				// value leaves the list empty.
				if (paramsMap.get("serviceRouteIds") != null && !paramsMap.get("serviceRouteIds").toString().trim().equalsIgnoreCase(""))
					tansIdList = Arrays.asList(DAOUtil.toLongArray(paramsMap.get("serviceRouteIds").toString()));
			}
		}
		List<File> files = new ArrayList<>();
		// One report model is reused for every route, and each loop pass overwrites its fields
		// before rendering.
		TransServiceRouteReportModel serviceRouteModel = new TransServiceRouteReportModel();
		try {
		for (Long transId : tansIdList) {

			TransServiceRoute transServiceRoute = transServiceRouteDAO.findById(transId);
			List<TransServiceRouteStopReportModel> transServiceRouteStopReportModelList = new ArrayList<>();
			// The academy name comes from the logged-in user's academy location, not from the
			// route, so it is the same for every route.
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			AcademyLocation academyLocation = academyLocationDAO.findByAcademyLocationId(academyLocationId);
			serviceRouteModel.setAcademyLoaction(academyLocation.getAcademyName());
			// A linked staff member supplies the name and mobile number. Otherwise the route's
			// free-text name is used with an empty contact number.
			if (transServiceRoute.getResponsiblePerson() != null && transServiceRoute.getResponsiblePerson().getId() != null) {
				Person person = personDAO.findPersonByStaffId(transServiceRoute.getResponsiblePerson().getId());
				serviceRouteModel.setResponsiblePerson(person.getPrintName() != null ? person.getPrintName() : "");
				serviceRouteModel.setContectNumber(person.getMobileNumber() != null ? person.getMobileNumber() : "");
			}else {
				serviceRouteModel.setResponsiblePerson(transServiceRoute.getResponsiblePersonName()!=null ? transServiceRoute.getResponsiblePersonName() : "");
				serviceRouteModel.setContectNumber("");
			}
			serviceRouteModel.setServiceRouteName(transServiceRoute.getServiceName());
			TransServiceRouteStopReportModel transServiceRouteStopReportModel = null;
			for (TransServiceRouteStop transServiceRouteStop : transServiceRoute.getTransServiceRouteStops()) {
				 transServiceRouteStopReportModel = new TransServiceRouteStopReportModel();
				transServiceRouteStopReportModel.setArivalTime(transServiceRouteStop.getArrivalTime());
				transServiceRouteStopReportModel.setStopLocation(transServiceRouteStop.getStopLocation().getLocationName());
				transServiceRouteStopReportModelList.add(transServiceRouteStopReportModel);
			}

			// Stops are ordered by arrival time, with stops that have no arrival time placed last.
			Collections.sort(transServiceRouteStopReportModelList, Comparator.comparing(TransServiceRouteStopReportModel::getArivalTime, Comparator.nullsLast(Comparator.naturalOrder())));

			serviceRouteModel.setTransServiceRouteStopReportModelList(transServiceRouteStopReportModelList);
			exportDocumentData.setAcademyLocationId(academyLocationId);
			Map<String, Object> reportParams = new HashMap<>();
			// The report gets a fresh, empty parameter map. The ids were already read before the
			// loop, so replacing the map does not change them.
			exportDocumentData.setReportParams(reportParams);
			List<SubReport> listForCommonReport = new ArrayList<>();
			SubReport subReport = new SubReport();
			List<Object> temp = new ArrayList<>();
			temp.add(serviceRouteModel);
			subReport.setReportList(temp);
			listForCommonReport.add(subReport);
			// The model is wrapped as the only row of a single sub-report for the template
			// renderer.
			byte[] pdfFile = reportTemplateService.generatePdfReport(exportDocumentData, ContextListener.RESOURCE_PATH, null, listForCommonReport);

			// Each PDF goes to its own temp file named from the cleaned title. File.createTempFile
			// adds a unique part, so routes do not overwrite each other. It also rejects a prefix
			// shorter than three characters.
			File tempFile = File.createTempFile(exportDocumentData.getReportTitle(), ".pdf");
			files.add(tempFile);
			try (FileOutputStream fos = new FileOutputStream(tempFile)) {
				fos.write(pdfFile);
			}
		}
		} catch (Exception e) {
			// On any failure the temp files made so far are deleted before the exception
			// propagates.
			for (File file : files) {
				file.delete();
			}
			throw e;
		}
		// Create a ByteArrayOutputStream so we can create a ZipOutputStream
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		ZipOutputStream zos = new ZipOutputStream(baos);
		String fileName = null;
		// 8192-byte copy buffer shared by all entries.
		byte[] bytes = new byte[8192];

		for (File file : files) {
			try (FileInputStream fis = new FileInputStream(file.getPath())) {
				fileName = file.getName();

				zos.putNextEntry(new ZipEntry(fileName));

				int bytesRead = 0;
				int bytesBuffered = 0;
				while ((bytesRead = fis.read(bytes)) != -1) {
					zos.write(bytes, 0, bytesRead);
					bytesBuffered += bytesRead;
					// The zip stream is flushed once more than 4096 bytes have been written since
					// the last flush. With full 8192-byte reads that means after every read.
					if (bytesBuffered > 1024 * 4) {
						bytesBuffered = 0;
						zos.flush();
					}
				}
				// close the current entry
				zos.closeEntry();
			}
			Path path = Paths.get(file.getPath());
			// Each temp file is deleted right after its bytes are in the zip. A failure to delete
			// is thrown out of cleanUp.
			cleanUp(path);
		}
		zos.flush();
		baos.flush();
		// Closing the zip stream writes its central directory, so it must happen before
		// toByteArray or the archive would be incomplete.
		zos.close();
		baos.close();
		Response.ResponseBuilder responseBuilder = Response.ok(new ByteArrayInputStream(baos.toByteArray()));
		StringBuffer sb = new StringBuffer();
		// The download name is fixed text plus the current date and time, with spaces turned into
		// underscores and slashes into hyphens.
		sb.append("attachment; filename=").append("Route_Stop_Timing_Zip").append("_").append(DateUtil.formatDateWithTime(new Date()).replace(" ", "_").replace("/", "-")).append(".zip");
		String filename = sb.toString();
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();

	}

	/**
	 * Same flow as the PDF report, but each route is rendered by generateXcelReport from a
	 * one-element model list and written as .xls. The parameter map is not replaced here.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Response generateExcelRouteStoppageReport(ExportDocumentData exportDocumentData) throws Exception {
		exportDocumentData.setReportTitle(exportDocumentData.getReportTitle().replace(" ", "_").replace("/", "-").replaceAll("[-+.^:,]", "_"));
		Map<String, Object> paramsMap = exportDocumentData.getReportParams();
		List<Long> tansIdList = new ArrayList<>();
		if (paramsMap != null) {
			if ((paramsMap.get("serviceRouteIds") != null)) {
				if (paramsMap.get("serviceRouteIds") != null && !paramsMap.get("serviceRouteIds").toString().trim().equalsIgnoreCase(""))
					tansIdList = Arrays.asList(DAOUtil.toLongArray(paramsMap.get("serviceRouteIds").toString()));
			}
		}
		List<File> files = new ArrayList<>();
		TransServiceRouteReportModel serviceRouteModel = new TransServiceRouteReportModel();
		try {
		for (Long transId : tansIdList) {

			TransServiceRoute transServiceRoute = transServiceRouteDAO.findById(transId);

			List<TransServiceRouteStopReportModel> transServiceRouteStopReportModelList = new ArrayList<>();
			Long academyLocationId = academiaHelper.getLoggedInAcademyLocationId();
			AcademyLocation academyLocation = academyLocationDAO.findByAcademyLocationId(academyLocationId);
			serviceRouteModel.setAcademyLoaction(academyLocation.getAcademyName());
			if (transServiceRoute.getResponsiblePerson() != null && transServiceRoute.getResponsiblePerson().getId() != null) {
				Person person = personDAO.findPersonByStaffId(transServiceRoute.getResponsiblePerson().getId());
				serviceRouteModel.setResponsiblePerson(person.getPrintName() != null ? person.getPrintName() : "");
				serviceRouteModel.setContectNumber(person.getMobileNumber() != null ? person.getMobileNumber() : "");
			}else {
				serviceRouteModel.setResponsiblePerson(transServiceRoute.getResponsiblePersonName()!=null ? transServiceRoute.getResponsiblePersonName() : "");
				serviceRouteModel.setContectNumber("");
			}
			serviceRouteModel.setServiceRouteName(transServiceRoute.getServiceName());
			TransServiceRouteStopReportModel transServiceRouteStopReportModel = null;
			for (TransServiceRouteStop transServiceRouteStop : transServiceRoute.getTransServiceRouteStops()) {
				 transServiceRouteStopReportModel = new TransServiceRouteStopReportModel();
				transServiceRouteStopReportModel.setArivalTime(transServiceRouteStop.getArrivalTime());
				transServiceRouteStopReportModel.setStopLocation(transServiceRouteStop.getStopLocation().getLocationName());
				transServiceRouteStopReportModelList.add(transServiceRouteStopReportModel);
			}
			serviceRouteModel.setTransServiceRouteStopReportModelList(transServiceRouteStopReportModelList);
			List<TransServiceRouteReportModel> transServiceRouteReportModelList = new ArrayList<TransServiceRouteReportModel>(0);
			transServiceRouteReportModelList.add(serviceRouteModel);
			exportDocumentData.setAcademyLocationId(academyLocationId);
			// Sorting after the list was set on the model still changes the report, because the
			// model holds this same list.
			Collections.sort(transServiceRouteStopReportModelList, Comparator.comparing(TransServiceRouteStopReportModel::getArivalTime, Comparator.nullsLast(Comparator.naturalOrder())));

			byte[] XlsFile = reportTemplateService.generateXcelReport(exportDocumentData, transServiceRouteReportModelList, null);
			// Each route gets its own .xls temp file, which is deleted again after zipping or on
			// failure.
			File tempFile = File.createTempFile(exportDocumentData.getReportTitle(), ".xls");
			files.add(tempFile);
			try (FileOutputStream fos = new FileOutputStream(tempFile)) {
				fos.write(XlsFile);
			}
		}
		} catch (Exception e) {
			for (File file : files) {
				file.delete();
			}
			throw e;
		}
		// Create a ByteArrayOutputStream so we can create a ZipOutputStream
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		ZipOutputStream zos = new ZipOutputStream(baos);
		String fileName = null;
		byte[] bytes = new byte[8192];

		for (File file : files) {
			try (FileInputStream fis = new FileInputStream(file.getPath())) {
				fileName = file.getName();

				zos.putNextEntry(new ZipEntry(fileName));

				int bytesRead = 0;
				int bytesBuffered = 0;
				while ((bytesRead = fis.read(bytes)) != -1) {
					zos.write(bytes, 0, bytesRead);
					bytesBuffered += bytesRead;
					if (bytesBuffered > 1024 * 4) {
						bytesBuffered = 0;
						zos.flush();
					}
				}
				// close the current entry
				zos.closeEntry();
			}
			Path path = Paths.get(file.getPath());
			cleanUp(path);
		}
		zos.flush();
		baos.flush();
		zos.close();
		baos.close();
		Response.ResponseBuilder responseBuilder = Response.ok(new ByteArrayInputStream(baos.toByteArray()));
		StringBuffer sb = new StringBuffer();
		sb.append("attachment; filename=").append("Route_Stop_Timing_Zip").append("_").append(DateUtil.formatDateWithTime(new Date()).replace(" ", "_").replace("/", "-")).append(".zip");
		String filename = sb.toString();
		responseBuilder.header("Content-Disposition", filename);
		return responseBuilder.build();

	}

	/**
	 * Deletes one path through Files.delete, which throws NoSuchFileException when the file is
	 * missing and DirectoryNotEmptyException for a non-empty directory.
	 */
	public void cleanUp(Path path) throws NoSuchFileException, DirectoryNotEmptyException, IOException {
		Files.delete(path);
	}
}
