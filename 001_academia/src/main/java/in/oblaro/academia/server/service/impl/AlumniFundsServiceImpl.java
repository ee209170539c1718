/*
 * Manages alumni funds: paged grid listing and counting, title and code lookups, create, fetch,
 * update, soft delete, and storage of each fund's image. Listing and lookups only see funds in the
 * academy locations the current user can access, and grid dates are formatted with the
 * organization's "DF" date format, or dd-MM-yyyy when none is set. Create and update both call
 * uploadImage, which copies a staged image to a name built from the fund code and writes a resized
 * icon beside it. Update replaces all location mappings and donation ranges by deleting the stored
 * ones and then creating the submitted ones. The upload endpoint writes an original and a resized
 * icon copy and returns the original's relative path.
 */
package in.oblaro.academia.server.service.impl;

import com.sun.jersey.core.header.FormDataContentDisposition;

import in.oblaro.academia.common.enumeration.DateFormat;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.util.ImagePathBuilderUtil;
import in.oblaro.academia.common.wsentity.WSAlumniFunds;
import in.oblaro.academia.common.wsentity.WSFileResponse;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.dao.AlumniFundsDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AlumniDonationRange;
import in.oblaro.academia.server.entity.AlumniFunds;
import in.oblaro.academia.server.entity.AlumniFundsAcademyLocationMapping;
import in.oblaro.academia.server.file.handler.FileHandler;
import in.oblaro.academia.server.helper.AcademiaHelper;
import in.oblaro.academia.server.helper.EntitySequenceGenerator;
import in.oblaro.academia.server.model.IdValueModel;
import in.oblaro.academia.server.service.AlumniDonationRangeService;
import in.oblaro.academia.server.service.AlumniFundsAcademyLocationMappingService;
import in.oblaro.academia.server.service.AlumniFundsService;
import in.oblaro.academia.server.service.OrganizationService;
import in.oblaro.academia.server.util.DAOUtil;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;
import javax.ws.rs.core.Response;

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

@Service("alumniFundsService")
public class AlumniFundsServiceImpl extends GenericServiceImpl<AlumniFunds> implements AlumniFundsService {

	/**
	 * Named logger used only by upload to record failures that are caught there and not rethrown.
	 */
	private static final Logger feesAndToolEventLogger = LogManager.getLogger("FeesAndToolEventLogger");

	@Autowired
	private AlumniFundsDAO alumniFundsDAO;

	@Autowired
	private AlumniFundsAcademyLocationMappingService alumniFundsAcademyLocationMappingService;

	@Autowired
	private DozerBeanMapper mapper;

	@Autowired
	private AlumniDonationRangeService alumniDonationRangeService;

	@Autowired
	private EntitySequenceGenerator entitySequenceGenerator;

	@Autowired
	private FileHandler fileHandler;

	/**
	 * Base directory for stored alumni images; compress(File) also creates its temporary JPEG
	 * files here.
	 */
	@Value("${document.constant.image.dir}")
	private String imageDir;

	/**
	 * Target height and width for every resized image; resize stretches to exactly these values
	 * and does not keep the source aspect ratio.
	 */
	@Value("${compressedImageHeight}")
	private int compressedImageHeight;

	@Value("${compressedImageWidth}")
	private int compressedImageWidth;
	
	/**
	 * Staging directory that uploadImage checks first for the submitted image before it falls back
	 * to imageDir.
	 */
	@Value("${document.constant.temp.dir}")
	private String tempDir;

	@Autowired
	private AcademiaHelper academiaHelper;
	
	/**
	 * The ALUMNI prefix and ICON suffix build paired names, for example fund code "F01" with
	 * ".png" gives "alumni_F01.png" and "alumni_F01_icon.png".
	 */
	private static final String ALUMNI ="alumni_";
	private static final String ICON ="_icon";
	private static final String DD_MM_YYYY ="dd-MM-yyyy";
	/**
	 * Key under which updateOrganizationFormat stores the organization date formatter.
	 */
	private static final String DATE_FORMAT ="dateFormat";
	
	@Autowired
	private OrganizationService organizationService;
	
	AlumniFundsServiceImpl() {
	}

	@Override
	public GenericDAO<AlumniFunds, Long> getBaseDAO() {
		return this.alumniFundsDAO;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSAlumniFunds> findAllAlumniFundsGridData(DataListCriteria dataListCriteria, String fundCode,
			String fundsTitle, String status, String startDate, String endDate) {
		Date fromDate = DAOUtil.stringToDateConvertion(startDate);
		Date toDate = DAOUtil.stringToDateConvertion(endDate);
		// Default display format, replaced only when the organization defines a "DF" formatter.
		SimpleDateFormat dateformatter = new SimpleDateFormat(DD_MM_YYYY);
		HashMap<String, SimpleDateFormat> mapDate = updateOrganizationFormat();
		if(mapDate.get(DATE_FORMAT)!=null) {
			dateformatter = mapDate.get(DATE_FORMAT);
		}		
		// Limits rows to the academy locations the current user can access.
		List<Long> academyLocationAccess = academiaHelper.getUserAcademyLocationIds();
		List<WSAlumniFunds> wsAlumniFunds = alumniFundsDAO.findAllAlumniFundsGridData(dataListCriteria, fundCode,
				fundsTitle, status, fromDate, toDate, academyLocationAccess);
		// Fills the string date fields for display; a null start or end date leaves its string
		// field untouched.
		for (WSAlumniFunds wsFunds : wsAlumniFunds) {
			if (wsFunds.getStartDate() != null) {
				wsFunds.setAlumniStartDate(dateformatter.format(wsFunds.getStartDate()));
			}

			if (wsFunds.getEndDate() != null) {
				wsFunds.setAlumniEndDate(dateformatter.format(wsFunds.getEndDate()));
			}
		}
		return wsAlumniFunds;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Long findAllAlumniFundsGridDataCount(String fundCode, String fundsTitle, String status, String startDate,
			String endDate) {
		Date fromDate = DAOUtil.stringToDateConvertion(startDate);
		Date toDate = DAOUtil.stringToDateConvertion(endDate);
		// Uses the same filters and location restriction as the grid query, so the count matches
		// the rows the grid can page through.
		List<Long> academyLocationAccess = academiaHelper.getUserAcademyLocationIds();
		return alumniFundsDAO.findAllAlumniFundsGridDataCount(fundCode, fundsTitle, status, fromDate, toDate,
				academyLocationAccess);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public Long createAlumniFunds(AlumniFunds alumniFunds) throws Exception {
		entitySequenceGenerator.setGenerateUniqueId(alumniFunds, alumniFunds.getId());
		alumniFunds.setWhetherDeleted(false);
		// Runs before the insert so the stored imageUrl is the relative path that uploadImage
		// rewrites, not the submitted staging path.
		this.uploadImage(alumniFunds);
		Long id = this.alumniFundsDAO.create(alumniFunds);
		// The parent needs its generated id before the children below reference it.
		alumniFunds.setId(id);
		if (alumniFunds.getAlumniFundAcademyLocationMapping() != null
				&& !alumniFunds.getAlumniFundAcademyLocationMapping().isEmpty()) {
			for (AlumniFundsAcademyLocationMapping alumniFundsAL : alumniFunds.getAlumniFundAcademyLocationMapping()) {
				// Each submitted mapping is copied into a new instance by the mapper and linked to
				// the saved parent before it is created.
				AlumniFundsAcademyLocationMapping alumniFundsAcademyLocationMapping = mapper.map(alumniFundsAL,
						AlumniFundsAcademyLocationMapping.class);
				alumniFundsAcademyLocationMapping.setAlumniFunds(alumniFunds);
				this.alumniFundsAcademyLocationMappingService.create(alumniFundsAcademyLocationMapping);
			}
		}

		if (alumniFunds.getAlumniDonationRange() != null && !alumniFunds.getAlumniDonationRange().isEmpty()) {
			// Ranges are created in ascending order of minimum value, for example minimums 500,
			// 100, 1000 are created as 100, 500, 1000.
			List<AlumniDonationRange> sortedDonationRangeList = alumniFunds.getAlumniDonationRange().stream()
					.sorted(Comparator.comparing(AlumniDonationRange::getMinimumValue)).collect(Collectors.toList());
			for (AlumniDonationRange alumniDonationRangeDetails : sortedDonationRangeList) {
				AlumniDonationRange alumniDonationRange = mapper.map(alumniDonationRangeDetails,
						AlumniDonationRange.class);
				alumniDonationRange.setAlumniFunds(alumniFunds);
				this.alumniDonationRangeService.create(alumniDonationRange);
			}
		}
		return id;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findFundTitle(String fundTitle) {
		List<Long> academyLocationAccess = academiaHelper.getUserAcademyLocationIds();
		return alumniFundsDAO.findFundTitle(fundTitle, academyLocationAccess);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<WSNameValue> findFundCode(String fundCode) {
		List<Long> academyLocationAccess = academiaHelper.getUserAcademyLocationIds();
		return alumniFundsDAO.findFundCode(fundCode, academyLocationAccess);
	}

	@Override
	public File compress(File file) throws IOException {
		// Reads the file, stretches it to the configured size, and re-encodes it as JPEG at
		// quality 0.5 into a new temporary file.
		BufferedImage image = ImageIO.read(file);
		image = resize(image, compressedImageHeight, compressedImageWidth);
		// Output goes to a new temp file under imageDir for each call; the caller deletes it after
		// use.
		File compressedImageFile = File.createTempFile("compress", ".jpg", new File(imageDir));
		OutputStream os = new FileOutputStream(compressedImageFile);
		Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName("jpg");
		// Takes the first JPEG writer ImageIO reports for the "jpg" format.
		ImageWriter writer = writers.next();
		ImageOutputStream ios = ImageIO.createImageOutputStream(os);
		writer.setOutput(ios);
		ImageWriteParam param = writer.getDefaultWriteParam();
		param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
		param.setCompressionQuality(0.5f);
		writer.write(null, new IIOImage(image, null, null), param);
		os.close();
		ios.close();
		writer.dispose();
		return compressedImageFile;
	}

	/**
	 * Takes height before width but builds the canvas as width by height; the RGB canvas type
	 * drops any alpha channel from the source.
	 */
	private static BufferedImage resize(BufferedImage image, int height, int width) {
		BufferedImage bufferedImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics2D = bufferedImage.createGraphics();
		graphics2D.setComposite(AlphaComposite.Src);
		graphics2D.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		graphics2D.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		// Draws the whole source scaled into the canvas, so any source size ends up exactly width
		// by height.
		graphics2D.drawImage(image, 0, 0, width, height, null);
		graphics2D.dispose();
		return bufferedImage;
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean findAlumniFundsTitleDuplicate(String fundTitle) {
		return this.alumniFundsDAO.findAlumniFundsTitleDuplicate(fundTitle);
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public AlumniFunds getAlumniFundsById(Long fundId) {
		// Children are loaded through their own services rather than from the entity.
		AlumniFunds alumniFunds = this.alumniFundsDAO.findById(fundId);
		List<AlumniFundsAcademyLocationMapping> alumniFundsAcademyLocationMappings = alumniFundsAcademyLocationMappingService
				.findAcademyLocationByAlumniIds(alumniFunds.getId());
		// Clears each child's back-reference, so the returned parent-to-child graph has no cycle
		// back to the parent.
		alumniFundsAcademyLocationMappings.stream().forEach(o -> o.setAlumniFunds(null));
		alumniFunds.setAlumniFundAcademyLocationMapping(alumniFundsAcademyLocationMappings);

		List<AlumniDonationRange> alumniDonationRanges = alumniDonationRangeService
				.findAlumniDonationRangeById(alumniFunds.getId());
		alumniDonationRanges.stream().forEach(o -> o.setAlumniFunds(null));
		// Moving the ranges into a HashSet drops the order the range service returned them in.
		Set<AlumniDonationRange> donationRangeSet = new HashSet<AlumniDonationRange>(alumniDonationRanges);
		alumniFunds.setAlumniDonationRange(donationRangeSet);

		// The currency's version is forced to zero on the returned object.
		alumniFunds.getCurrency().setVersion(0L);
		return alumniFunds;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public AlumniFunds updateAlumniDetails(AlumniFunds updateAlumniData) throws IOException {
		// An update without an id changes nothing and returns null.
		if (updateAlumniData.getId() != null) {
			List<AlumniFundsAcademyLocationMapping> alumniFundsAcademyLocationMappings = alumniFundsAcademyLocationMappingService
					.findAcademyLocationByAlumniIds(updateAlumniData.getId());
			// Existing mappings are deleted one at a time before the submitted set is created, so
			// the result is exactly the submitted set, or none if it is null or empty.
			if (alumniFundsAcademyLocationMappings != null && !alumniFundsAcademyLocationMappings.isEmpty()) {
				alumniFundsAcademyLocationMappings.stream().forEach(
						alumniAcademyLocationIds -> alumniFundsAcademyLocationMappingService
								.delete(alumniAcademyLocationIds.getId()));
			}
			if (updateAlumniData.getAlumniFundAcademyLocationMapping() != null
					&& !updateAlumniData.getAlumniFundAcademyLocationMapping().isEmpty()) {
				List<AlumniFundsAcademyLocationMapping> mappings = updateAlumniData.getAlumniFundAcademyLocationMapping()
						.stream().map(mapping -> {
							mapping.setAlumniFunds(updateAlumniData);
							return mapping;
						}).collect(Collectors.toList());
				this.alumniFundsAcademyLocationMappingService.createAll(mappings);
			}

			List<AlumniDonationRange> alumniDonationRanges = alumniDonationRangeService
					.findAlumniDonationRangeById(updateAlumniData.getId());
			// Stored ranges are always deleted, even when no replacement ranges are submitted.
			alumniDonationRanges.stream().forEach(range -> alumniDonationRangeService.delete(range.getId()));
			if (updateAlumniData.getAlumniDonationRange() != null
					&& !updateAlumniData.getAlumniDonationRange().isEmpty()) {
				List<AlumniDonationRange> donationRanges = updateAlumniData.getAlumniDonationRange().stream()
						.map(range -> {
							range.setAlumniFunds(updateAlumniData);
							return range;
						}).collect(Collectors.toList());
				alumniDonationRangeService.createAll(donationRanges);
			}
			// The image is copied again on every update that carries a non-empty imageUrl.
			this.uploadImage(updateAlumniData);
			// Saving through update clears any earlier soft delete.
			updateAlumniData.setWhetherDeleted(false);
			return this.alumniFundsDAO.update(updateAlumniData);
		} else {
			return null;
		}
	}

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Response upload(InputStream inputStream, FormDataContentDisposition fileDetail, Long alumniId,
			String imageUploadDir, boolean whetherTimestampRequired, Boolean isAlumni) {
		WSFileResponse response = new WSFileResponse();
		FileInputStream imageInputStream = null;
		try {
			String extension = FilenameUtils.getExtension(fileDetail.getFileName());
			String fileName = null;
			// Seconds since the epoch; the same value goes into both the original and the icon
			// name so the two stay paired, for example "photo.png" at second 1234 gives
			// "alumni_photo_1234.png" and "alumni_photo_1234_icon.png".
			final long secs = new Long(new Date().getTime() / 1000);
			if (whetherTimestampRequired) {
				fileName = ALUMNI + FilenameUtils.getBaseName(fileDetail.getFileName()) + "_" + secs + '.' + extension;
			} else {
				fileName = ALUMNI + FilenameUtils.getBaseName(fileDetail.getFileName()) + '.' + extension;
			}
			String relativeFilePath = ImagePathBuilderUtil.buildAlumniImagePath(fileName);
			String filePath = imageUploadDir + "/" + relativeFilePath;
			// write consumes and closes the request stream; the file is then read back from
			// storage for compression.
			write(filePath, inputStream);
			File compressedImage = compress(filePath, extension);
			imageInputStream = new FileInputStream(compressedImage);
			String relativeIconFilePath = null;
			if (whetherTimestampRequired) {
				relativeIconFilePath = ImagePathBuilderUtil.buildAlumniImagePath(ALUMNI
						+ FilenameUtils.getBaseName(fileDetail.getFileName()) + "_" + secs + ICON + '.' + extension);
			} else {
				relativeIconFilePath = ImagePathBuilderUtil
						.buildAlumniImagePath(ALUMNI + FilenameUtils.getBaseName(fileDetail.getFileName()) + ICON + '.' + extension);
			}
			String compressedImagePath = imageUploadDir + "/" + relativeIconFilePath;
			// write also closes imageInputStream, so the close calls that follow act on a stream
			// that is already closed.
			write(compressedImagePath, imageInputStream);
			// Success and the relative path of the original, not the icon, are set only when every
			// step above completes.
			response.setVersion(0L);
			response.setPath(relativeFilePath);
			response.setSuccess(true);
			imageInputStream.close();
		} catch (Exception e) {
			// Any failure is logged and swallowed; the response is still built with HTTP 200, but
			// success is not set to true and no path is set.
			feesAndToolEventLogger.error("Parse Exception in AlumniFundsServiceImpl: {} ", e);
		} finally {
			try {
				if (imageInputStream != null) {
					imageInputStream.close();
				}
			} catch (Exception e) {
				feesAndToolEventLogger.error("Parse Exception in AlumniFundsServiceImpl: {} ", e);
			}
		}

		Response.ResponseBuilder responseBuilder = Response.ok(response, "application/json");
		return responseBuilder.build();
	}

	/**
	 * Reads the whole stream into memory, wraps any failure in an IOException, and always closes
	 * the given stream.
	 */
	private void write(String path, InputStream inputStream) throws IOException {
		try {
			byte[] content = IOUtils.toByteArray(inputStream);
			this.fileHandler.write(path, content);
		} catch (Exception e) {
			throw new IOException(e);
		} finally {
			if (inputStream != null) {
				inputStream.close();
			}
		}
	}

	/**
	 * Unlike compress(File), this overload only resizes and hands the image to the file handler
	 * with the original extension; it applies no JPEG quality setting here.
	 */
	private File compress(String path, String extension) throws IOException {
		InputStream imageStream = new ByteArrayInputStream(this.fileHandler.read(path));
		BufferedImage image = ImageIO.read(imageStream);
		image = resize(image, compressedImageHeight, compressedImageWidth);
		return fileHandler.storeCompressedImage(image, extension);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public String deleteAlumniFunds(String alumniFundsIds) {

		if (StringUtils.isNotBlank(alumniFundsIds)) {
			// Parses a comma-separated id list, for example "3, 7" gives [3, 7]; a non-numeric
			// entry makes Long.valueOf throw.
			List<Long> alumniUserIdList = Arrays.stream(alumniFundsIds.split(","))
                    .map(String::trim)
                    .map(Long::valueOf)
                    .collect(Collectors.toList());
			List<AlumniFunds> alumniFundsDetailList = this.findAllAlumniFundsDetailsByIds(alumniUserIdList);
			// Soft delete: the rows stay and are only flagged. "Failed" is returned for blank
			// input or when no funds match the ids.
			if (!alumniFundsDetailList.isEmpty()) {
				alumniFundsDetailList.forEach(alumniFunds -> alumniFunds.setWhetherDeleted(true));
				this.alumniFundsDAO.updateAll(alumniFundsDetailList);
				return "Success";
			}
			return "Failed";
		} else {
			return "Failed";
		}
	}

	public List<AlumniFunds> findAllAlumniFundsDetailsByIds(List<Long> alumniFundsIds) {
		return this.alumniFundsDAO.findAllAlumniFundsDetailsByIds(alumniFundsIds);
	}

	/**
	 * Does nothing for a null or empty imageUrl. Otherwise only the extension of the last path
	 * segment is kept, and the file is renamed after the fund code, for example imageUrl
	 * "x/photo.png" with code "F01" gives "alumni_F01.png".
	 */
	public void uploadImage(AlumniFunds alumniFunds) throws IOException {
		if (alumniFunds.getImageUrl() != null && !"".equals(alumniFunds.getImageUrl())) {
			String pathImage = alumniFunds.getImageUrl();
			String fileName = pathImage.substring(pathImage.lastIndexOf('/') + 1, pathImage.length());
			String extension = FilenameUtils.getExtension(fileName);
			fileName = ALUMNI + alumniFunds.getFundsCode() + '.' + extension;
			String fileRelativePath = ImagePathBuilderUtil.buildAlumniImagePath(fileName);
			FileInputStream imageInputStream = null;
			byte[] content = null;
			try {
				String path = ImagePathBuilderUtil.getAbsolutePath(imageDir, fileRelativePath);
				// A copy in the staging directory wins over one already in imageDir; both lookups
				// go through resolveWithinDir.
				String tempImagePath = resolveWithinDir(tempDir, alumniFunds.getImageUrl());
				Path pathCheck = Paths.get(tempImagePath);
				if(Files.exists(pathCheck)) {
					content = this.fileHandler.read(tempImagePath);
				}else {
					content = this.fileHandler.read(resolveWithinDir(imageDir, alumniFunds.getImageUrl()));
				}
				this.fileHandler.write(path, content);
				// The icon is encoded as JPEG by compress(File) but keeps the source extension in
				// its name; the temporary JPEG is deleted after being copied.
				File compressedImage = this.compress(new File(path));
				imageInputStream = new FileInputStream(compressedImage);
				String relativeIconFilePath = null;
				relativeIconFilePath = ImagePathBuilderUtil
						.buildAlumniImagePath(ALUMNI + alumniFunds.getFundsCode() + ICON + '.' + extension);
				String compressedImagePath = ImagePathBuilderUtil.getAbsolutePath(imageDir, relativeIconFilePath);
				FileUtils.copyInputStreamToFile(imageInputStream, new File(compressedImagePath));
				// The entity now holds the relative path of the renamed image, which is what the
				// caller persists.
				alumniFunds.setImageUrl(fileRelativePath);
				imageInputStream.close();
				compressedImage.delete();
			} catch (Exception e) {
				// Any failure, including a path rejected by resolveWithinDir, is rethrown to the
				// caller as an IOException.
				throw new IOException(e);
			} finally {
				if (imageInputStream != null) {
					imageInputStream.close();
				}
			}
		}
	}
	
	/**
	 * Normalizes both paths to absolute form, so ".." segments are resolved before comparing; for
	 * example base "/img" with "../etc/x" resolves to "/etc/x" and is rejected. Path.startsWith
	 * compares whole name elements, so "/img2/a" is not inside "/img". It returns the joined
	 * string, not the normalized path.
	 */
	private static String resolveWithinDir(String baseDir, String relativePath) throws IOException {
		String fullPath = baseDir + File.separatorChar + relativePath;
		Path base = Paths.get(baseDir + File.separatorChar).toAbsolutePath().normalize();
		Path resolved = Paths.get(fullPath).toAbsolutePath().normalize();
		if (!resolved.startsWith(base)) {
			throw new IOException("Image path outside of directory: " + relativePath);
		}
		return fullPath;
	}

	/**
	 * Returns an empty map when the organization has no formatter whose code equals "DF" ignoring
	 * case; if several match, the last one wins.
	 */
	private HashMap<String, SimpleDateFormat> updateOrganizationFormat() {
		HashMap<String, SimpleDateFormat> map = new HashMap<>();
		List<IdValueModel> dateTimeFormatters = organizationService.findDateTimeFormatter();
		for (IdValueModel formatter : dateTimeFormatters) {
			if (formatter.getCode().equalsIgnoreCase("DF")) {
				map.put(DATE_FORMAT, new SimpleDateFormat(DateFormat.fromCodeName(formatter.getValue()).getCodeValue()));
			}
		}	
		return map;
	}
}
