/*
 * Spring service for catalogue content that gives the generic service superclass the catalogue
 * content DAO and adds two read-only queries that forward to it.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.CatalogueContentDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CatalogueContent;
import in.oblaro.academia.server.service.CatalogueContentService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("catalogueContentService")
public class CatalogueContentServiceImpl extends GenericServiceImpl<CatalogueContent> implements CatalogueContentService
{

	@Autowired
	private CatalogueContentDAO catalogueContentDAO;
	
	@Override
	public GenericDAO<CatalogueContent, Long> getBaseDAO()
	{
		return catalogueContentDAO;
	}
	/**
	 * Overrides findAll so the read runs inside a read-only transaction, straight against the DAO.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public List<CatalogueContent> findAll() {
		return catalogueContentDAO.findAll();
	}

	/**
	 * Both arguments are forwarded unchanged, and the result is one record, not a list.
	 */
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	@Override
	public CatalogueContent findBySequenceNumber(Long id, Integer sequenceNumber) {
		return catalogueContentDAO.findBySequenceNumber(id, sequenceNumber);
	}

}
