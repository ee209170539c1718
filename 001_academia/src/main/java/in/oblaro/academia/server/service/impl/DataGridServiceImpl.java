/*
 * Reads and updates DataGrid entities on top of the generic service base. Reads go straight to
 * DataGridDAO. Updating a grid first deletes every user override recorded for it, then saves the
 * grid, all in one transaction. The service also serializes a list of JsonObject to a JSON array
 * string with Jackson.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.DataGridDAO;
import in.oblaro.academia.server.dao.DataGridUserOverrideDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.DataGrid;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.GridDataModel;
import in.oblaro.academia.server.model.JsonObject;
import in.oblaro.academia.server.service.DataGridService;

import java.io.IOException;
import java.util.List;

import org.codehaus.jackson.map.ObjectMapper;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("dataGridService")
public class DataGridServiceImpl extends GenericServiceImpl<DataGrid> implements DataGridService {

	@Autowired private DataGridDAO dataGridDAO;
	
	@Autowired private DataGridUserOverrideDAO dataGridUserOverideDAO;
	
	
	/**
	 * Supplies DataGridDAO to the generic base class, so its inherited operations work through
	 * this DAO.
	 */
	@Override
	public GenericDAO<DataGrid, Long> getBaseDAO() {
		return dataGridDAO;
	}


	@Override
	@Transactional (readOnly = true, propagation = Propagation.REQUIRED)
	public List<GridDataModel> findGridData(DataListCriteria dataListCriteria, GridDataModel model) {
		return dataGridDAO.findGridData(dataListCriteria, model);
	}

	
	/**
	 * Override ids are found and deleted before the grid is saved, so no override row for this
	 * grid outlives the update; both steps share one transaction.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public DataGrid update(DataGrid grid) {
		List<Long> list = dataGridUserOverideDAO.findAllIdsByDataGrid(grid);
		dataGridUserOverideDAO.deleteAll(list);
		return dataGridDAO.update(grid);
	}
	
	/**
	 * A list serializes to a JSON array, e.g. two objects give [{...},{...}]; any serialization
	 * IOException is rethrown as AcademiaApplicationException.
	 */
	public String objectToJsonArrayString(List<JsonObject> listObject) {
		ObjectMapper obj = new ObjectMapper();
	        try {
				return obj.writeValueAsString(listObject);
			} catch (IOException e) {
				throw new AcademiaApplicationException();
			}
	}
	
}
