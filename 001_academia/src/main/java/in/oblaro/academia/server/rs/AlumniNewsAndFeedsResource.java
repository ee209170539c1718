/*
 * Provides COREERP-guarded endpoints for alumni news-and-feeds items. They cover a paged grid,
 * save, bulk publish and unpublish, code and title lookups, fetch by id, image upload, delete, and
 * a list of passout years. Save maps the request to an entity, cuts its times to hours and
 * minutes, and rejects a duplicate title only for new items. Publish and unpublish first parse a
 * comma-separated id string in full, then load each item and hand it to the service one at a time.
 * Fetch by id adds display strings for dates, using the organization's pattern or dd-MM-yyyy, and
 * for times, using a 12-hour clock.
 */
package in.oblaro.academia.server.rs;

import com.sun.jersey.core.header.FormDataContentDisposition;
import com.sun.jersey.multipart.FormDataParam;

import in.oblaro.academia.common.enumeration.AlumniNewsAndFeedsStatus;
import in.oblaro.academia.common.enumeration.DateFormat;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.WSAlumniNewsAndFeeds;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSYear;
import in.oblaro.academia.server.entity.AlumniNewsAndFeeds;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.service.AlumniNewsAndFeedsService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.util.ResourceUtils;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.LongStream;

import javax.ws.rs.Consumes;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.stereotype.Component;

@Component("newsAndFeeds")
@Path("/alumniNewsFeeds")
public class AlumniNewsAndFeedsResource {

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private AlumniNewsAndFeedsService newsAndFeedsService;

	/**
	 * Injected from configuration and passed unchanged as the directory argument of the image
	 * upload.
	 */
	@Value("${document.constant.temp.dir}")
	private String tempDir;
	/**
	 * Default date pattern used when no "DF" organization format is found.
	 */
	private static final String DD_MM_YYYY = "dd-MM-yyyy";
	/**
	 * Map key written by updateOrganizationFormat and read back by getNewsAndFeedsById.
	 */
	private static final String DATE_FORMAT = "dateFormat";

	@Autowired
	private OrganizationService organizationService;

	/**
	 * gridData : This method is for viewing the news and feeds grid data.
	 * @param newsCode
	 * @param newsTitle
	 * @param status
	 * @param startDate
	 * @param endDate
	 * @return
	 */
	@GET
	@Path("/gridData")
	@Consumes(value = MediaType.APPLICATION_JSON)
	@Produces(value = MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public GridData<WSAlumniNewsAndFeeds> gridData(@QueryParam("page") Long page, @QueryParam("limit") int limit,
			@QueryParam("sort") String sort, @QueryParam("newsCode") String newsCode,
			@QueryParam("newsTitle") String newsTitle, @QueryParam("status") AlumniNewsAndFeedsStatus status,
			@QueryParam("startDate") String startDate, @QueryParam("endDate") String endDate) {

		// status binds as an enum, so an unknown value fails before this method runs. The count
		// call gets the same filters without paging, so its total does not change with the page.
		DataListCriteria dataListCriteria = ResourceUtils.getDataListCriteria(sort, page, limit);
		List<WSAlumniNewsAndFeeds> newsAndFeedsList = newsAndFeedsService
				.findAllNewsAndFeedsGridData(dataListCriteria, newsCode, newsTitle, status, startDate, endDate);
		Long totalCount = newsAndFeedsService.findAllNewsAndFeedsGridDataCount(newsCode, newsTitle, status, startDate,
				endDate);
		return new GridData<>(page, totalCount, newsAndFeedsList, limit);
	}

	/**
	 *publishNewsAndFeeds : This method is for publish a news and feeds data.
	 * @param newsAndFeedsIds
	 */
	@POST
	@Path("/publishNewsAndFeeds")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public void publishNewsAndFeeds(@FormParam("newsAndFeedsIds") String newsAndFeedsIds) {
		// The string is split on commas, each piece trimmed and parsed. For example, "3, 7 ,12"
		// gives [3, 7, 12]. Every id is parsed before any item is touched, so an empty segment or
		// a non-numeric piece throws NumberFormatException and nothing is published.
		List<Long> newsAndFeedsIdList = Arrays.stream(newsAndFeedsIds.split(",")).map(String::trim).map(Long::valueOf)
				.collect(Collectors.toList());
		// Ids are handled in list order with one lookup and one publish call each; a repeated id
		// is processed twice.
		for (Long ids : newsAndFeedsIdList) {
			AlumniNewsAndFeeds newsAndFeeds = newsAndFeedsService
					.findById(ids);
			newsAndFeedsService.publishNewsAndFeeds(newsAndFeeds);
		}
	}

	/**
	 * saveNewsAndFeeds : This method is for save a new and feeds data.
	 * @param wsNewsAndFeeds
	 * @return
	 * @throws Exception
	 */
	@POST
	@Path("/saveNewsAndFeeds")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Long saveNewsAndFeeds(WSAlumniNewsAndFeeds wsNewsAndFeeds) throws Exception {
		AlumniNewsAndFeeds newsAndFeeds = this.mapper.map(wsNewsAndFeeds,
				AlumniNewsAndFeeds.class);

		// Formatting with HH:mm and parsing back drops seconds, milliseconds and the calendar day.
		// An input of 14:37:59 becomes 14:37 on the epoch day in the default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
		if (wsNewsAndFeeds.getStartTime() != null) {
			String formattedStartTime = sdf.format(wsNewsAndFeeds.getStartTime());
			newsAndFeeds.setStartTime(sdf.parse(formattedStartTime));
		}
		if (wsNewsAndFeeds.getEndTime() != null) {
			String formattedEndTime = sdf.format(wsNewsAndFeeds.getEndTime());
			newsAndFeeds.setEndTime(sdf.parse(formattedEndTime));
		}

		// Only requests without an id are checked for a duplicate title, so editing an existing
		// item never collides with its own title.
		if (wsNewsAndFeeds.getId() == null) {
			Boolean isDuplicate = newsAndFeedsService.findNewsTitleDuplicate(wsNewsAndFeeds.getTitle());
			if (isDuplicate) {
				// A duplicate returns 0 and nothing is saved.
				return 0L;
			}
		}
		newsAndFeedsService.saveNewsAndFeeds(newsAndFeeds);
		// Every successful save returns 1, not the record's id, so callers cannot learn a new
		// item's key from this response.
		return 1L;
	}

	/**
	 * unpublishNewsAndFeeds : This method is for unpublish a new and feeds data.
	 * @param unpublishNewsAndFeedsIds
	 * @return
	 */
	@POST
	@Path("/unpublishNewsAndFeeds")
	@Produces(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public Long unpublishNewsAndFeeds(@FormParam("unpublishNewsAndFeedsIds") String unpublishNewsAndFeedsIds) {
		// Parses the whole id list before any unpublish, the same way publish does. It returns 1
		// only after every item has been processed; any exception propagates instead.
		List<Long> newsAndFeedsIdList = Arrays.stream(unpublishNewsAndFeedsIds.split(",")).map(String::trim)
				.map(Long::valueOf).collect(Collectors.toList());
		for (Long ids : newsAndFeedsIdList) {
			AlumniNewsAndFeeds newsAndFeeds = newsAndFeedsService
					.findById(ids);
			newsAndFeedsService.unpublishNewsAndFeeds(newsAndFeeds);
		}
		return 1L;
	}

	/**
	 * findNewsCode : This method is for finding the newd and feed code.
	 * @param newsCode
	 * @return
	 */
	@GET
	@Path("/findNewsCode")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findNewsCode(@QueryParam("newsCode") String newsCode) {
		// Code matches are returned exactly as the service produces them.
		return newsAndFeedsService.findNewsAndFeedCode(newsCode);
	}

	/**
	 * findNewsTitle : This method is for finding the news and feed title.
	 * @param newsTitle
	 * @return
	 */
	@GET
	@Path("/findNewsTitle")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSNameValue> findNewsTitle(@QueryParam("newsTitle") String newsTitle) {
		// Title matches are returned exactly as the service produces them.
		return newsAndFeedsService.findNewsAndFeedTitle(newsTitle);
	}

	/**
	 * getNewsAndFeedsById : This method is for getting data for news and feed data by given news and feed id.
	 * @param newsId
	 * @return
	 */
	@GET
	@Path("/newsFeedsDataById")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public WSAlumniNewsAndFeeds getNewsAndFeedsById(@QueryParam("newsId") Long newsId) {
		AlumniNewsAndFeeds newsAndFeeds = newsAndFeedsService.getNewsAndFeedsDetailsById(newsId);
		WSAlumniNewsAndFeeds wsNewsAndFeeds = mapper.map(newsAndFeeds,
				WSAlumniNewsAndFeeds.class);

		SimpleDateFormat dateformatter = new SimpleDateFormat(DD_MM_YYYY);
		// Times render on a 12-hour clock with a marker from the default locale. For example,
		// 14:05 becomes "02:05 PM" in an English locale.
		SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
		HashMap<String, SimpleDateFormat> mapDate = updateOrganizationFormat();
		// An empty map from updateOrganizationFormat leaves the dd-MM-yyyy default in place.
		if (mapDate.get(DATE_FORMAT) != null) {
			dateformatter = mapDate.get(DATE_FORMAT);
		}
		// Each date and time is formatted only when present, so a null source leaves its display
		// string as the mapper set it.
		if (wsNewsAndFeeds.getStartDate() != null) {
			wsNewsAndFeeds.setAlumniStartDate(dateformatter.format(wsNewsAndFeeds.getStartDate()));
		}
		if (wsNewsAndFeeds.getEndDate() != null) {
			wsNewsAndFeeds.setAlumniEndDate(dateformatter.format(wsNewsAndFeeds.getEndDate()));
		}
		if (wsNewsAndFeeds.getStartTime() != null) {
			wsNewsAndFeeds.setAlumniStartTime(timeFormat.format(wsNewsAndFeeds.getStartTime()));
		}
		if (wsNewsAndFeeds.getEndTime() != null) {
			wsNewsAndFeeds.setAlumniEndTime(timeFormat.format(wsNewsAndFeeds.getEndTime()));
		}
		return wsNewsAndFeeds;
	}

	/**
	 * tempImageUpload : This method is for uploading the news and feed image.
	 * @param inputStream
	 * @param fileDetail
	 * @param newsId
	 * @return
	 * @throws IOException
	 */
	@SuppressWarnings("rawtypes")
	@POST
	@Path("/newsFeedsImageupload")
	@Consumes(MediaType.MULTIPART_FORM_DATA)
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public Response tempImageUpload(@FormDataParam("file") InputStream inputStream,
			@FormDataParam("file") FormDataContentDisposition fileDetail, @FormDataParam("newsId") Long newsId)
			throws IOException {
		// Forwards the stream, its content disposition, the news id, tempDir and two fixed true
		// flags. The service's response is returned as is.
		return newsAndFeedsService.upload(inputStream, fileDetail, newsId, tempDir, true, true);
	}

	/**
	 * deleteNewsAndFeeds : This method is for deleting the news and feed data.
	 * @param newsIds
	 * @return
	 */
	@POST
	@Path("/newsFeedDelete")
	@Produces({ MediaType.APPLICATION_JSON })
	@PreAuthorize("hasAuthority('COREERP')")
	public String deleteNewsAndFeeds(@FormParam("newsIds") String newsIds) {
		// The comma-separated id string reaches the service unparsed, and its string result
		// becomes the response body.
		return newsAndFeedsService.deleteNewsAndFeeds(newsIds);
	}

	/**
	 * findAllPassoutYears : This method is for listing the last 70 years, counting back from the current year.
	 * @return
	 */
	@GET
	@Path("/findAllPassoutYears")
	@Produces(MediaType.APPLICATION_JSON)
	@Consumes(MediaType.APPLICATION_JSON)
	@PreAuthorize("hasAuthority('COREERP')")
	public List<WSYear> findAllPassoutYears() {
		// The year comes from a Calendar in the default time zone and locale.
		int currentYear = Calendar.getInstance().get(Calendar.YEAR);
		// range(0, 70) yields 70 entries: index i becomes id i+1 with year currentYear minus i.
		// For a current year Y, the list runs (1, Y), (2, Y-1) … (70, Y-69), newest first.
		return LongStream.range(0L, 70L).mapToObj(i -> new WSYear(i + 1L, currentYear - i)).collect(Collectors.toList());
	}

	/**
	 * updateOrganizationFormat : This method is for getting the organization date format.
	 * @return
	 */
	private HashMap<String, SimpleDateFormat> updateOrganizationFormat() {
		// The map stays empty unless an entry's code equals "DF" ignoring case; callers then use
		// their own default.
		HashMap<String, SimpleDateFormat> map = new HashMap<>();
		List<IdValueModel> dateTimeFormatters = organizationService.findDateTimeFormatter();
		for (IdValueModel formatter : dateTimeFormatters) {
			if (formatter.getCode().equalsIgnoreCase("DF")) {

				// When several entries match, later ones overwrite earlier ones. The stored value
				// is turned into a pattern through the DateFormat enum.
				map.put(DATE_FORMAT, new SimpleDateFormat(DateFormat.fromCodeName(formatter.getValue()).getCodeValue()));
			}
		}
		return map;
	}
}
