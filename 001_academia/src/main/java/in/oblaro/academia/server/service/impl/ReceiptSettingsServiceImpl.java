/*
 * Spring service for receipt settings that forwards both of its queries to the injected receipt
 * settings DAO. Each query runs in a read-only transaction that joins the caller's transaction
 * when one exists. getBaseDAO gives the same DAO to the generic base class as the store for
 * ReceiptSettings with Long keys.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.ReceiptSettingsDAO;
import in.oblaro.academia.server.entity.ReceiptSettings;
import in.oblaro.academia.server.service.ReceiptSettingsService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("receiptSettingsService")
public class ReceiptSettingsServiceImpl extends GenericServiceImpl<ReceiptSettings> implements ReceiptSettingsService {

	@Autowired
	@Qualifier("receiptSettingsDAO")
	private ReceiptSettingsDAO receiptSettingsDAO;

	ReceiptSettingsServiceImpl() {

	}

	@Override
	public GenericDAO<ReceiptSettings, Long> getBaseDAO() {
		return receiptSettingsDAO;
	}
    /**
     * Returns the settings list exactly as the DAO builds it for the grid, with no filtering or
     * sorting here.
     */
    @Override
    @Transactional(readOnly = true, propagation = Propagation.REQUIRED)	
	public List<ReceiptSettings>	gridData(){
    	return receiptSettingsDAO.gridData();
    }
    /**
     * Looks the settings up by academy location id and returns the DAO's result unchanged.
     */
    @Override
    @Transactional(readOnly = true,  propagation = Propagation.REQUIRED)
    public ReceiptSettings findByAL(Long academyLocationId) {
    	return receiptSettingsDAO.findByAL(academyLocationId);
    }

}
