/*
 * Fills an export DTO with an academy location's name, address and image path, and turns a list of
 * objects into export rows by reading their fields through reflection. prepareSearchFilter puts a
 * serial-number column at the head of the DTO's column list. prepareExportExcelData reads one
 * value per configured column from each object and adds a SERIAL_NO counter to each row.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.SearchResultViewNonCBColumn;
import in.oblaro.academia.server.service.CommonService;
import in.oblaro.cb.entity.SearchResultViewColumn;
import in.oblaro.academia.common.wsentity.ResultDocument;
import in.oblaro.cb.model.basic.ExportListDTO;
import in.oblaro.cb.service.SearchEngineService;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.reflect.FieldUtils;
import org.dozer.DozerBeanMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("commonService")
public class CommonServiceImpl implements CommonService {

	@Value("${document.constant.image.dir}")
	private String imageDir;
	
	@Autowired
	private SearchEngineService searchEngineService;

	@Autowired
	private DozerBeanMapper mapper;
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public void fillAcademyLocationDetails(ExportListDTO exportListDTO, HttpServletRequest request) {
		// The array is read by position: index 3 gives the name, indexes 1 and 2 are joined into
		// the address, and index 4 gives the image file name. A null array leaves the DTO
		// unchanged.
		Object[] object = searchEngineService.findAcademyLocationNameAndAddress(exportListDTO.getAcademyLocationId());

		if (object != null) {
			exportListDTO.setAcademyName(object[3].toString());
			//Set Academy Location Image Path
			if (object[4] != null) {
				// With imageDir "/img" and file "a.png" on a Unix host this checks "/img/a.png".
				// If that file is missing, academiaLogo.png under the web app's
				// resources/images/headerLogo folder is used instead. A null index 4 sets no image
				// path at all.
				File imageFile = new File(imageDir + File.separatorChar + object[4].toString());
				if (imageFile.exists()) {
					exportListDTO.setImagePath(imageDir + File.separatorChar + object[4].toString());
				} else {
					exportListDTO.setImagePath(
							getAcadLocImageDirectory(request) + File.separatorChar + "academiaLogo.png");
				}
			}
			exportListDTO.setAddress(object[1].toString() + " , " + object[2].toString());
		}
	}
	private String getAcadLocImageDirectory(HttpServletRequest request) {
		return request.getServletContext().getRealPath("resources")
				+ File.separator + "images" + File.separator + "headerLogo";
	}
	
	@Override
	public <T> List<ResultDocument> prepareExportExcelData(ExportListDTO exportListDTO, List<T> dataList) {
		// Null or empty input returns null, not an empty list.
		if(!CollectionUtils.isNotEmpty(dataList)) {
			return null;
		}
		List<ResultDocument> resultList = new ArrayList<>(dataList.size());
		ResultDocument result = null;
		Integer serialNumber = 1;
		for (T item : dataList) {
			result = new ResultDocument();
			// A column read that throws, such as a field not declared on the item's own class, is
			// printed. That key is left out of the row while the other columns still fill.
			for(SearchResultViewColumn column : exportListDTO.getSearchResultViewColumns()) {
				try {
					// A key like "owner.field" reads a field of the object held in "owner"
					if(column.getResultKey().contains(".")) {
						column.getResultKey().split(".");
						// Only one dot level is followed, and the nested field must be declared on
						// the runtime class of the owner value.
						Object obj =  FieldUtils.readField(item, column.getResultKey().split("\\.")[0],true);
						Field field = obj.getClass().getDeclaredField(column.getResultKey().split("\\.")[1]);
						field.setAccessible(true);
						result.put(column.getResultKey(),field.get(obj));
					}else {
						Field field = item.getClass().getDeclaredField(column.getResultKey());
						field.setAccessible(true);
						result.put(column.getResultKey(), field.get(item));
					}
				} catch (final Exception e) {
					e.printStackTrace();
				}
			}
			 // Serial numbers count from 1 in list order, so three items get 1, 2 and 3.
			 result.put("SERIAL_NO", serialNumber);
			resultList.add(result);
			serialNumber++;
		}
		return resultList;
	}

	@Override
	public void prepareSearchFilter(ExportListDTO exportListDTO) {
		// The column is inserted at index 0 of the DTO's own list, so each call adds one more
		// column, and the list must accept additions.
		SearchResultViewNonCBColumn column = new SearchResultViewNonCBColumn();
		column.setDisplayCode("Serial No.");
        column.setDisplayOrder(0);
        column.setResultKey("Serial No");
        exportListDTO.getSearchResultViewColumns().add(0,mapper.map(column, SearchResultViewColumn.class));
		
	}
}
