/*
 * Manages alumni news-and-feed records: it checks each record's date and time window, moves it
 * between unpublished and published, soft-deletes it, and rebuilds its audience mappings on every
 * save. Images take two steps. upload stores a client file under an alumni_ name plus a resized
 * icon and returns the relative path. saveNewsAndFeeds then calls uploadImage to copy the file
 * named by the record's image URL to a name built from the record code, and adds an icon copy.
 * That URL must resolve under the temp dir or the image dir. Code and title lookups and the grid
 * queries are limited to the current user's academy location ids, and grid rows get the
 * organization's date format.
 */
package in.oblaro.academia.server.service.impl;

import com.sun.jersey.core.header.FormDataContentDisposition;

import in.oblaro.academia.common.enumeration.AlumniNewsAndFeedsStatus;
import in.oblaro.academia.common.enumeration.DateFormat;
import in.oblaro.academia.common.enumeration.ErrorCodeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.util.ImagePathBuilderUtil;
import in.oblaro.academia.common.wsentity.WSAlumniNewsAndFeeds;
import in.oblaro.academia.common.wsentity.WSFileResponse;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.AlumniNewsAndFeedsDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AlumniNewsAndFeeds;
import in.oblaro.academia.server.entity.AlumniNewsAndFeedsMapping;
import in.oblaro.academia.server.entity.AlumniUserNewsFeedsRestriction;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.helper.EntitySequenceGenerator;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.service.AlumniFundsService;
import in.oblaro.academia.server.service.AlumniNewsAndFeedsMappingService;
import in.oblaro.academia.server.service.AlumniNewsAndFeedsService;
import in.oblaro.academia.server.service.AlumniUserNewsFeedsRestrictionService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.util.DAOUtil;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.Response.ResponseBuilder;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("newsAndFeedsService")
public class AlumniNewsAndFeedsServiceImpl extends GenericServiceImpl<AlumniNewsAndFeeds> implements AlumniNewsAndFeedsService {
	/**
	 * Named logger used only by upload, to record failures it swallows instead of rethrowing.
	 */
	private static final Logger feesAndToolEventLogger = LogManager.getLogger("FeesAndToolEventLogger");
	@Autowired
	private AlumniNewsAndFeedsDAO alumniNewsAndFeedsDAO;
	@Autowired
	private EntitySequenceGenerator entitySequenceGenerator;
	@Autowired
	private FileHandler fileHandler;
	@Autowired
	private AcademiaHelper academiaHelper;
	
	/**
	 * Root directory for stored images; uploadImage resolves both its target path and its fallback
	 * source path against it.
	 */
	@Value("${document.constant.image.dir}")
	private String imageDir;
	
	/**
	 * Target height for icons made by resize; the image is stretched to this size, not scaled in
	 * proportion.
	 */
	@Value("${compressedImageHeight}")
	private int compressedImageHeight;
	
	@Value("${compressedImageWidth}")
	private int compressedImageWidth;
	
	/**
	 * Staging directory that uploadImage checks first when looking for the source image named by
	 * the record's image URL.
	 */
	@Value("${document.constant.temp.dir}")
    private String tempDir;
	
	@Autowired
	private DozerBeanMapper mapper;
	
	@Autowired
	private AlumniNewsAndFeedsMappingService alumniNewsAndFeedsMappingService;
	
	@Autowired
	private AlumniUserNewsFeedsRestrictionService alumniUserNewsFeedsRestrictionService;
	
	/**
	 * Prefix for every stored image name; ICON is inserted before the extension to name the
	 * resized copy.
	 */
	private static final String ALUMNI = "alumni_";
	
    private static final String ICON = "_icon";
    
    /**
     * Fallback pattern for grid dates when the organization defines no "DF" format.
     */
    private static final String DD_MM_YYYY = "dd-MM-yyyy";
    
    private static final String DATE_FORMAT = "dateFormat";
	
	@Autowired
	private OrganizationService  organizationService;
	
	@Autowired
	private AlumniFundsService alumniFundsService;
	
	AlumniNewsAndFeedsServiceImpl() {
		super();
	}

	/**
	 * Supplies the DAO that the generic base service uses for its inherited CRUD operations.
	 */
	@Override
	public GenericDAO<AlumniNewsAndFeeds, Long> getBaseDAO() {
		return alumniNewsAndFeedsDAO;
	}

	/**
	 * Pure delegation; the DAO decides how titles are matched.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean findNewsTitleDuplicate(String newsTitle) {
		return alumniNewsAndFeedsDAO.findNewsTitleDuplicate(newsTitle);
	}

	/**
	 * Marks the record published and not deleted, then checks the window before the DAO update, so
	 * an invalid window rejects the publish.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void publishNewsAndFeeds(AlumniNewsAndFeeds alumniNewsAndFeeds) {
		alumniNewsAndFeeds.setWhetherDeleted(false);
		alumniNewsAndFeeds.setStatus(AlumniNewsAndFeedsStatus.PUBLISHED);
		// The window check runs only when both dates are set. Start after end fails. On the same
		// day, start time after end time fails when both times are set. Equal values pass. If the
		// start date is earlier, the times are not compared, so 10-Jan 18:00 to 11-Jan 09:00 is
		// accepted.
		if(alumniNewsAndFeeds.getStartDate() != null && alumniNewsAndFeeds.getEndDate() != null) {
			int dateDiff = alumniNewsAndFeeds.getStartDate().compareTo(alumniNewsAndFeeds.getEndDate());
			if(dateDiff==0) {
				if(alumniNewsAndFeeds.getStartTime() != null && alumniNewsAndFeeds.getEndTime() != null) {
					int timeDiff = alumniNewsAndFeeds.getStartTime().compareTo(alumniNewsAndFeeds.getEndTime());
					if(timeDiff > 0) {
						throw new AcademiaApplicationException("EXPECTED_ENDTIME_EQUAL_OR_AFTER_STARTTIME", ErrorCodeEnum.VALIDATION_EXCEPTION);
					}
				}
			} else if(dateDiff > 0) {
				throw new AcademiaApplicationException("EXPECTED_ENDDATE_EQUAL_OR_AFTER_STARTDATE", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
		alumniNewsAndFeedsDAO.update(alumniNewsAndFeeds);
	}

	/**
	 * A null id means a new record; otherwise the record is updated in place. Both paths leave it
	 * unpublished and not deleted, copy its image and rebuild its mappings.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void saveNewsAndFeeds(AlumniNewsAndFeeds alumniNewsAndFeeds) throws IOException {
		if(alumniNewsAndFeeds.getId() == null) {
			// The id passed here is still null; the generator is asked for a unique value for this
			// new entity.
			entitySequenceGenerator.setGenerateUniqueId(alumniNewsAndFeeds, alumniNewsAndFeeds.getId());
			alumniNewsAndFeeds.setWhetherDeleted(false);
			alumniNewsAndFeeds.setStatus(AlumniNewsAndFeedsStatus.UNPUBLISHED);
			uploadImage(alumniNewsAndFeeds);
			if(alumniNewsAndFeeds.getStartDate() != null && alumniNewsAndFeeds.getEndDate() != null) {
				int dateDiff = alumniNewsAndFeeds.getStartDate().compareTo(alumniNewsAndFeeds.getEndDate());
				if(dateDiff==0) {
					if(alumniNewsAndFeeds.getStartTime() != null && alumniNewsAndFeeds.getEndTime() != null) {
						int timeDiff = alumniNewsAndFeeds.getStartTime().compareTo(alumniNewsAndFeeds.getEndTime());
						if(timeDiff > 0) {
							throw new AcademiaApplicationException("EXPECTED_ENDTIME_EQUAL_OR_AFTER_STARTTIME", ErrorCodeEnum.VALIDATION_EXCEPTION);
						}
					}
				} else if(dateDiff > 0) {
					throw new AcademiaApplicationException("EXPECTED_ENDDATE_EQUAL_OR_AFTER_STARTDATE", ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}
			// The DAO returns the generated key. It is set back on the entity before the mappings
			// are rebuilt, because that step looks up old mappings by this id and links new ones
			// to this entity.
			Long id = alumniNewsAndFeedsDAO.create(alumniNewsAndFeeds);
			alumniNewsAndFeeds.setId(id);
			addAlumniNewsAndFeedALData(alumniNewsAndFeeds);
		} else {
			// Saving an existing record always drops it back to unpublished, so an edited item has
			// to be published again.
			alumniNewsAndFeeds.setStatus(AlumniNewsAndFeedsStatus.UNPUBLISHED);
			alumniNewsAndFeeds.setWhetherDeleted(false);
			if(alumniNewsAndFeeds.getStartDate() != null && alumniNewsAndFeeds.getEndDate() != null) {
				int dateDiff = alumniNewsAndFeeds.getStartDate().compareTo(alumniNewsAndFeeds.getEndDate());
				if(dateDiff==0) {
					if(alumniNewsAndFeeds.getStartTime() != null && alumniNewsAndFeeds.getEndTime() != null) {
						int timeDiff = alumniNewsAndFeeds.getStartTime().compareTo(alumniNewsAndFeeds.getEndTime());
						if(timeDiff > 0) {
							throw new AcademiaApplicationException("EXPECTED_ENDTIME_EQUAL_OR_AFTER_STARTTIME", ErrorCodeEnum.VALIDATION_EXCEPTION);
						}
					}
				} else if(dateDiff > 0) {
					throw new AcademiaApplicationException("EXPECTED_ENDDATE_EQUAL_OR_AFTER_STARTDATE", ErrorCodeEnum.VALIDATION_EXCEPTION);
				}
			}
			// On edit, validation comes before the image copy, so a bad window throws before any
			// file is written.
			uploadImage(alumniNewsAndFeeds);
			alumniNewsAndFeedsDAO.update(alumniNewsAndFeeds);
			addAlumniNewsAndFeedALData(alumniNewsAndFeeds);
		}
	}

	/**
	 * Same window check as publish; an unpublish with an invalid window is rejected rather than
	 * saved.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void unpublishNewsAndFeeds(AlumniNewsAndFeeds alumniNewsAndFeeds) {
		alumniNewsAndFeeds.setStatus(AlumniNewsAndFeedsStatus.UNPUBLISHED);
		alumniNewsAndFeeds.setWhetherDeleted(false);
		if(alumniNewsAndFeeds.getStartDate() != null && alumniNewsAndFeeds.getEndDate() != null) {
			int dateDiff = alumniNewsAndFeeds.getStartDate().compareTo(alumniNewsAndFeeds.getEndDate());
			if(dateDiff==0) {
				if(alumniNewsAndFeeds.getStartTime() != null && alumniNewsAndFeeds.getEndTime() != null) {
					int timeDiff = alumniNewsAndFeeds.getStartTime().compareTo(alumniNewsAndFeeds.getEndTime());
					if(timeDiff > 0) {
						throw new AcademiaApplicationException("EXPECTED_ENDTIME_EQUAL_OR_AFTER_STARTTIME", ErrorCodeEnum.VALIDATION_EXCEPTION);
					}
				}
			} else if(dateDiff > 0) {
				throw new AcademiaApplicationException("EXPECTED_ENDDATE_EQUAL_OR_AFTER_STARTDATE", ErrorCodeEnum.VALIDATION_EXCEPTION);
			}
		}
		alumniNewsAndFeedsDAO.update(alumniNewsAndFeeds);
	}

	/**
	 * Limits the code search to the academy locations the current user may access.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findNewsAndFeedCode(String code) {
		List<Long> academyLocationAccess = academiaHelper.getUserAcademyLocationIds();
		return alumniNewsAndFeedsDAO.findNewsAndFeedCode(code,academyLocationAccess);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findNewsAndFeedTitle(String title) {
		List<Long> academyLocationAccess = academiaHelper.getUserAcademyLocationIds();
		return alumniNewsAndFeedsDAO.findNewsAndFeedTitle(title,academyLocationAccess);
	}

	/**
	 * Loads the record, then attaches its mappings from the mapping service in place of the
	 * entity's own collection.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public AlumniNewsAndFeeds getNewsAndFeedsDetailsById(Long newId) {
		AlumniNewsAndFeeds alumniNewsAndFeeds = alumniNewsAndFeedsDAO.findById(newId);
		List<AlumniNewsAndFeedsMapping> alumniNewsAndFeedsMapping = alumniNewsAndFeedsMappingService.findAllRecordsFromAlumniNews(newId);
		// Clearing each mapping's back-reference removes the parent-to-mapping-to-parent cycle
		// from the returned object graph.
		alumniNewsAndFeedsMapping.stream().forEach(o -> o.setAlumniNewsAndFeeds(null));
		alumniNewsAndFeeds.setAlumniNewsAndFeedsMapping(alumniNewsAndFeedsMapping);
		return alumniNewsAndFeeds;
	}

	/**
	 * Accepts a comma-separated id list and soft-deletes the matching records by setting
	 * whetherDeleted; rows are kept.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String deleteNewsAndFeeds(String newsIds) {
		if(StringUtils.isNotBlank(newsIds)) {
			// "12, 15" becomes [12, 15]. An entry that is not a number makes Long.valueOf throw
			// NumberFormatException before anything is updated.
			List<Long> alumniNewsIdList = Arrays.stream(newsIds.split(",")).map(String::trim).map(Long::valueOf).collect(Collectors.toList());
			List<AlumniNewsAndFeeds> alumniNewsAndFeedsDetailList = findAllAlumniNewsAndFeedDetailsByIds(alumniNewsIdList);
			if (!alumniNewsAndFeedsDetailList.isEmpty()) {
				alumniNewsAndFeedsDetailList.forEach(alumniNewsAndFeeds -> alumniNewsAndFeeds.setWhetherDeleted(true));
				alumniNewsAndFeedsDAO.updateAll(alumniNewsAndFeedsDetailList);
				return "Success";
			}
			// "Failed" covers both a blank argument and ids that match no rows; "Success" means at
			// least one row was flagged.
			return "Failed";
		}
		return "Failed";
	}
	
	public List<AlumniNewsAndFeeds> findAllAlumniNewsAndFeedDetailsByIds(List<Long> alumniFundsIds) {
		return alumniNewsAndFeedsDAO.findAllAlumniNewsAndFeedDetailsByIds(alumniFundsIds);
	}
	
	/**
	 * Does nothing when the image URL is null or empty. Otherwise it copies the source under a
	 * name fixed by the record code, so re-saves overwrite the same file.
	 */
	public void uploadImage(AlumniNewsAndFeeds alumniNewsAndFeeds) throws IOException {
		if (alumniNewsAndFeeds.getImageUrl()!= null && !"".equals(alumniNewsAndFeeds.getImageUrl())) {
			String pathImage = alumniNewsAndFeeds.getImageUrl();
            // Only the extension of the incoming name is kept: with URL "x/photo.jpg" and code
            // "N001", the stored file is "alumni_N001.jpg" and its icon is "alumni_N001_icon.jpg".
            String fileName = pathImage.substring(pathImage.lastIndexOf('/') + 1, pathImage.length());
            String extension = FilenameUtils.getExtension(fileName);
            fileName = ALUMNI + alumniNewsAndFeeds.getCode() + '.' + extension;
			String fileRelativePath = ImagePathBuilderUtil.buildNewsAndFeedsPath(fileName);
			FileInputStream imageInputStream = null;
			byte[] content = null;
			try {
				String path = ImagePathBuilderUtil.getAbsolutePath(imageDir, fileRelativePath);
				// A freshly uploaded file is read from the temp dir. If it is not there, the URL
				// is treated as an already-stored path under the image dir, which is the case when
				// an existing record is saved again.
				String tempImagePath = resolveInsideDir(tempDir, alumniNewsAndFeeds.getImageUrl());
				Path pathCheck= Paths.get(tempImagePath);
				  if(Files.exists(pathCheck)) {
					  content  = fileHandler.read(tempImagePath);
				  }else {
					  content  = fileHandler.read(resolveInsideDir(imageDir, alumniNewsAndFeeds.getImageUrl()));
				  }
				fileHandler.write(path, content);
				// The compressed copy is a separate file that is written to the icon path and then
				// deleted.
				File compressedImage = alumniFundsService.compress(new File(path));
				imageInputStream = new FileInputStream(compressedImage);
				String relativeIconFilePath = null;
				relativeIconFilePath = ImagePathBuilderUtil.buildNewsAndFeedsPath(ALUMNI + alumniNewsAndFeeds.getCode() + ICON + '.' + extension);
				String compressedImagePath = ImagePathBuilderUtil.getAbsolutePath(imageDir, relativeIconFilePath);
				FileUtils.copyInputStreamToFile(imageInputStream, new File(compressedImagePath));
				// The URL is replaced by the stored relative path, which is what later saves look
				// up under the image dir.
				alumniNewsAndFeeds.setImageUrl(fileRelativePath);
				imageInputStream.close();
				compressedImage.delete();
			} catch (Exception e) {
				// Any failure, including a rejected path from resolveInsideDir, reaches the caller
				// as an IOException, which rolls back nothing written to disk.
				throw new IOException(e);
			} finally {
				if (imageInputStream != null) {
					imageInputStream.close();
				}
			}
		}
	}
	
	/**
	 * Joins baseDir and relativePath and rejects the result if it normalizes to a location outside
	 * baseDir. The joined string is returned unnormalized.
	 */
	private static String resolveInsideDir(String baseDir, String relativePath) throws IOException {
		String fullPath = baseDir + File.separatorChar + relativePath;
		Path base = Paths.get(baseDir + File.separatorChar).toAbsolutePath().normalize();
		Path resolved = Paths.get(fullPath).toAbsolutePath().normalize();
		// Path.startsWith compares whole name elements: with base "/data/img", "../etc/x" resolves
		// to "/data/etc/x" and is rejected, and "/data/img2" would not count as inside.
		if (!resolved.startsWith(base)) {
			throw new IOException("Invalid image path: " + relativePath);
		}
		return fullPath;
	}
	
	/**
	 * Stored name is alumni_<base name>[_<epoch seconds>].<ext>. The icon name is built from the
	 * base name too, so "logo.png" with secs 1234 gives "alumni_logo_1234.png" and the icon
	 * "alumni_logo_1234_icon.png".
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public Response upload(InputStream inputStream, FormDataContentDisposition fileDetail, Long alumniId,String imageUploadDir,
			boolean whetherTimestampRequired, Boolean isAlumni) {
		// Any exception is only logged, so the caller still gets HTTP 200 with a JSON body whose
		// path and success fields were not set.
		WSFileResponse response = new WSFileResponse();
		 FileInputStream imageInputStream = null;
		try {
			String extension = FilenameUtils.getExtension(fileDetail.getFileName());
			String fileName = null;
			// Seconds since the epoch, from milliseconds / 1000. The same value is reused in the
			// icon name so the file and its icon pair up.
			long secs = new java.lang.Long(new Date().getTime() / 1000L);
			if (whetherTimestampRequired) {
				fileName = ALUMNI + FilenameUtils.getBaseName(fileDetail.getFileName()) + "_" + secs + '.' + extension;
				} else {
					fileName = ALUMNI + FilenameUtils.getBaseName(fileDetail.getFileName()) + '.' + extension;
					}
			String relativeFilePath = ImagePathBuilderUtil.buildNewsAndFeedsPath(fileName);
			// The original bytes are written first, because compress reads the image back from
			// this path.
			String pathVar = imageUploadDir + "/" + relativeFilePath;
			write(pathVar, inputStream);
			// The resized image goes to a file chosen by fileHandler, then is copied to the icon
			// path next to the original.
			File compressedImage = compress(pathVar, extension);
			 imageInputStream = new FileInputStream(compressedImage);
			 String relativeIconFilePath = null;
				if (whetherTimestampRequired) {
					relativeIconFilePath = ImagePathBuilderUtil.buildNewsAndFeedsPath(ALUMNI + FilenameUtils.getBaseName(fileDetail.getFileName()) + "_" + secs + ICON + '.' + extension);
					} else {
						relativeIconFilePath = ImagePathBuilderUtil.buildNewsAndFeedsPath(ALUMNI + FilenameUtils.getBaseName(fileDetail.getFileName()) + ICON + '.' + extension);
						}
				String compressedImagePath = imageUploadDir + "/" + relativeIconFilePath;
				write(compressedImagePath, imageInputStream);
			// Success is only set after both writes have completed.
			response.setVersion(0l);
			response.setPath(relativeFilePath);
			response.setSuccess(true);
			imageInputStream.close();
		} catch (Exception e) {
			feesAndToolEventLogger.error("Parse Exception : {} ", e);
		}  finally {
			try {
				  if(imageInputStream != null){
					  imageInputStream.close();
					  }
				} catch (Exception e) {
					feesAndToolEventLogger.error("Parse Exception : {} ", e);
				}
		}
		ResponseBuilder responseBuilder = Response.ok(response, MediaType.APPLICATION_JSON);
		return responseBuilder.build();
	}
	
	/**
	 * Reads the whole stream into memory before writing. The stream is closed in finally, so
	 * callers lose it after this call whether or not the write succeeds.
	 */
	private void write(String path, InputStream inputStream) throws IOException {
		try {
			byte[] content = IOUtils.toByteArray(inputStream);
			fileHandler.write(path, content);
		} catch (Exception e) {
			throw new IOException(e);
		} finally {
			if (inputStream != null) {
				inputStream.close();
			}
		}
	}
	
	/**
	 * Reads the stored file back, decodes it with ImageIO and resizes it to the configured icon
	 * size. fileHandler chooses where the result is stored.
	 */
	private File compress(String path, String extension) throws IOException {
		InputStream is = new ByteArrayInputStream(fileHandler.read(path));
		BufferedImage image = ImageIO.read(is);
		image = resize(image, compressedImageHeight, compressedImageWidth);
		return fileHandler.storeCompressedImage(image, extension);
	}
	
	/**
	 * Draws the whole source scaled to exactly width x height, so an 800x600 image sent to 200x200
	 * is stretched. TYPE_INT_RGB drops any alpha channel.
	 */
	private static BufferedImage resize(BufferedImage image, int height, int width) {
		BufferedImage bufferedImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics2D = bufferedImage.createGraphics();
		// AlphaComposite.Src writes source pixels as they are instead of blending them with the
		// blank target.
		graphics2D.setComposite(AlphaComposite.Src);
		graphics2D.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		graphics2D.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		graphics2D.drawImage(image, 0, 0, width, height, null);
		graphics2D.dispose();
		return bufferedImage;
	}

	/**
	 * Converts the string bounds to dates and limits rows to the user's academy locations, then
	 * adds formatted date and time strings to each row.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSAlumniNewsAndFeeds> findAllNewsAndFeedsGridData(DataListCriteria dataListCriteria, String newsCode,
			String newsTitle, AlumniNewsAndFeedsStatus status, String startDate, String endDate) {
		Date fromDate = DAOUtil.stringToDateConvertion(startDate);
		Date toDate = DAOUtil.stringToDateConvertion(endDate);
		List<Long> academyLocationAccess = academiaHelper.getUserAcademyLocationIds();
		List<WSAlumniNewsAndFeeds> wsAlumniNewsAndFeeds = alumniNewsAndFeedsDAO.findAllNewsAndFeedsGridData(dataListCriteria, 
				newsCode, newsTitle, status, fromDate, toDate,academyLocationAccess);
		SimpleDateFormat dateformatter = new SimpleDateFormat(DD_MM_YYYY);
		// Times always use a 12-hour clock with a marker, so 14:05 shows as "02:05 PM". New
		// formatter instances per call keep the non-thread-safe SimpleDateFormat out of shared
		// state.
		SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a");
		// The organization's "DF" format, when present, replaces the dd-MM-yyyy default for dates
		// only.
		HashMap<String, SimpleDateFormat> mapDate = updateOrganizationFormat();
		if (mapDate.get(DATE_FORMAT) != null) {
			dateformatter = mapDate.get(DATE_FORMAT);
		}
		for (WSAlumniNewsAndFeeds wsAlumniNews : wsAlumniNewsAndFeeds) {
			// Each field is formatted only when present; null values leave the matching display
			// field unset.
			if (wsAlumniNews.getStartDate() != null) {
				wsAlumniNews.setAlumniStartDate(dateformatter.format(wsAlumniNews.getStartDate()));
			}
			if (wsAlumniNews.getEndDate() != null) {
				wsAlumniNews.setAlumniEndDate(dateformatter.format(wsAlumniNews.getEndDate()));
			}
			if (wsAlumniNews.getStartTime() != null) {
				wsAlumniNews.setAlumniStartTime(timeFormat.format(wsAlumniNews.getStartTime()));
			}
			if (wsAlumniNews.getEndTime() != null) {
				wsAlumniNews.setAlumniEndTime(timeFormat.format(wsAlumniNews.getEndTime()));
			}
		}
		return wsAlumniNewsAndFeeds;
	}

	/**
	 * Same filters as the grid query without paging, so the two stay consistent for pagination
	 * totals.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findAllNewsAndFeedsGridDataCount(String newsCode, String newsTitle, AlumniNewsAndFeedsStatus status,
			String startDate, String endDate) {
		Date fromDate = DAOUtil.stringToDateConvertion(startDate);
		Date toDate = DAOUtil.stringToDateConvertion(endDate);
		List<Long> academyLocationAccess = academiaHelper.getUserAcademyLocationIds();
		return alumniNewsAndFeedsDAO.findAllNewsAndFeedsGridDataCount(newsCode, newsTitle, status, fromDate, toDate,academyLocationAccess);
	}
	
	/**
	 * Replaces every mapping of the record. Old restrictions go first, then old mappings, then the
	 * entity's current mapping list is saved as new rows. An empty or null list leaves the record
	 * with none.
	 */
	private void addAlumniNewsAndFeedALData(AlumniNewsAndFeeds alumniNewsAndFeeds) {
		List<AlumniNewsAndFeedsMapping> alumniNewsAndFeedsMappingsForDB = alumniNewsAndFeedsMappingService.findAllRecordsFromAlumniNews(alumniNewsAndFeeds.getId());
		for(AlumniNewsAndFeedsMapping alumniNewsAndFeedsMapping: alumniNewsAndFeedsMappingsForDB) {
			// Restrictions are found by mapping id, so they are removed while the old mappings
			// still exist.
			List<AlumniUserNewsFeedsRestriction> alumniUserNewsFeedsRestrictions = alumniUserNewsFeedsRestrictionService.findAllRecordsOfAlumniUserNewsAndFeedsByNewsMappingId(alumniNewsAndFeedsMapping.getId());
			alumniUserNewsFeedsRestrictions.stream().forEach(o -> alumniUserNewsFeedsRestrictionService.delete(o.getId()));
		}
		if(alumniNewsAndFeedsMappingsForDB != null && !alumniNewsAndFeedsMappingsForDB.isEmpty()) {
			alumniNewsAndFeedsMappingsForDB.stream().forEach(alumniNews -> alumniNewsAndFeedsMappingService.delete(alumniNews.getId()));
		}
		if(alumniNewsAndFeeds.getAlumniNewsAndFeedsMapping() != null && !alumniNewsAndFeeds.getAlumniNewsAndFeedsMapping().isEmpty()) {
			for(AlumniNewsAndFeedsMapping alumniNewsAndFeedsMappingData : alumniNewsAndFeeds.getAlumniNewsAndFeedsMapping()) {
				// Each incoming mapping is copied with Dozer and linked to the saved record before
				// it is created as a new row.
				AlumniNewsAndFeedsMapping alumniNewsAndFeedsMapping = mapper.map(alumniNewsAndFeedsMappingData, AlumniNewsAndFeedsMapping.class);
				alumniNewsAndFeedsMapping.setAlumniNewsAndFeeds(alumniNewsAndFeeds);
				alumniNewsAndFeedsMappingService.create(alumniNewsAndFeedsMapping);
			}
			
		}
	}
	
	/**
	 * Builds a map that holds only the "dateFormat" key. It is empty when the organization has no
	 * "DF" formatter, and if several exist the last one wins.
	 */
	private HashMap<String, SimpleDateFormat> updateOrganizationFormat() {
		HashMap<String, SimpleDateFormat> map = new HashMap<>();
		List<IdValueModel> dateTimeFormatters = organizationService.findDateTimeFormatter();
		for (IdValueModel formatter : dateTimeFormatters) {
			// The code match ignores case, and the stored value names a DateFormat enum constant
			// whose code value is the pattern.
			if (formatter.getCode().equalsIgnoreCase("DF")) {
				map.put(DATE_FORMAT, new SimpleDateFormat(
						DateFormat.fromCodeName(formatter.getValue()).getCodeValue()));
			}
		}
		return map;
	}

}
