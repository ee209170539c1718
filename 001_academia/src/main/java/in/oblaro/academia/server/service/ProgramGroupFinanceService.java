/*
 * Extends GenericService for ProgramGroupFinance, redeclaring findAll with an override and adding
 * a single-result lookup by name and a list lookup taking one String.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.ProgramGroupFinance;

import java.util.List;

public interface ProgramGroupFinanceService extends GenericService<ProgramGroupFinance> {
	
	@Override
	public List<ProgramGroupFinance> findAll();

	public ProgramGroupFinance findByName(String name);

	public List<ProgramGroupFinance> findByNames(String variable);
}
