/*
 * Management service for CUPS printer drivers backed by CupsDriverRepository. Lookups by id go
 * through findByNameIgnoreCase, so the string id is matched against the driver name. find and
 * delete throw EntityNotFoundException when no driver matches, while exists returns false instead.
 * save and update turn a failed repository result into a DriverOperationException built with no
 * arguments, so its error code is 0.
 */
package com.novell.service.iprint.services.managers;

import com.novell.service.iprint.commons.exceptions.EntityNotFoundException;
import com.novell.service.iprint.commons.exceptions.OperationException;
import com.novell.service.iprint.components.model.email.CupsDriver;
import com.novell.service.iprint.persistence.repository.CupsDriverRepository;
import com.novell.service.iprint.persistence.services.ManagementService;
import com.novell.service.iprint.services.exception.DriverOperationException;

import java.util.List;

import org.springframework.stereotype.Service;

@Service("cupsDriverManager")
public class CupsPrinterDriverManager implements ManagementService<CupsDriver, String> {

	private CupsDriverRepository cupsDriverRepository;

	public CupsPrinterDriverManager(CupsDriverRepository cupsDriverRepository) {
		this.cupsDriverRepository = cupsDriverRepository;
	}

    @Override
    public List<CupsDriver> findAll() {
        return cupsDriverRepository.findAll();
    }

    /**
     * Returns distinct driver names, the values that find, delete and exists take as ids.
     */
    public List<String> listAllIds() {
        return cupsDriverRepository.findDistinctName();
    }

    /**
     * @see ManagementService#find(Object)
     */
    @Override
    public CupsDriver find(final String id) throws EntityNotFoundException {
        CupsDriver cupsDriver =  cupsDriverRepository.findByNameIgnoreCase(id);

		if (cupsDriver == null) {
			throw new EntityNotFoundException();
		}

        return cupsDriver;
    }

    /**
     * @see ManagementService#save(Object)
     */
    @Override
    public CupsDriver save(CupsDriver entity) throws OperationException {
    	// saveAndGet returns null on failure; that null becomes an exception, so a normal return
    	// always carries a driver.
    	CupsDriver cupsDriver = cupsDriverRepository.saveAndGet(entity);
        if (cupsDriver == null){
            throw new DriverOperationException();
        }else{
            return cupsDriver;
        }
    }

    /**
     * @see ManagementService#update(Object)
     */
    @Override
    public void update(CupsDriver entity) throws EntityNotFoundException, OperationException {
        // Unlike find, update checks existence by entity id through the repository's exists, not
        // by the name lookup.
        if (!cupsDriverRepository.exists(entity.getId())){
            throw new EntityNotFoundException();
        }else{
            if (!cupsDriverRepository.saveAndFlush(entity)){
                throw new DriverOperationException();
            }
        }
    }

    /**
     * @see ManagementService#delete(Object)
     */
    @Override
    public void delete(final String id) throws EntityNotFoundException {
    	// Looks the driver up by name before deleting, so a missing one raises
    	// EntityNotFoundException and the entity found is what gets deleted.
    	CupsDriver cupsDriver = cupsDriverRepository.findByNameIgnoreCase(id);
        if (cupsDriver == null){
            throw new EntityNotFoundException();
        }
        cupsDriverRepository.delete(cupsDriver);
    }

    /**
     * @see ManagementService#exists(Object)
     */
    @Override
    public boolean exists(final String id) {
    	CupsDriver cupsDriver = cupsDriverRepository.findByNameIgnoreCase(id);
		return cupsDriver == null ? false : true;
    }
}
