/*
 * Spring service for computer user areas that lists all of them and looks one up by name, both
 * through the injected DAO. Unlike the neighbouring services, it neither overrides getBaseDAO nor
 * declares a constructor.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.ComputerUserAreaDAO;
import in.oblaro.academia.server.entity.ComputerUserArea;
import in.oblaro.academia.server.service.ComputerUserAreaService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("computerUserAreaService")
public class ComputerUserAreaServiceImpl extends GenericServiceImpl<ComputerUserArea> implements ComputerUserAreaService {
	@Autowired
	private ComputerUserAreaDAO computerUserAreaDAO;

	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<ComputerUserArea> findAll() {
		return computerUserAreaDAO.findAll();
	}

	@Override
	public ComputerUserArea findByName(String computerUserArea) {
		return computerUserAreaDAO.findByName(computerUserArea);
	}
}
