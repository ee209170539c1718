package in.oblaro.academia.server.util;

import in.oblaro.academia.server.dao.IdFormatCounterMappingDAO;
import in.oblaro.academia.server.entity.IdDefinition;
import in.oblaro.academia.server.entity.IdFormatCounterMapping;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import javax.annotation.PreDestroy;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.data.redis.core.script.DefaultRedisScript;
import org.springframework.data.redis.core.script.RedisScript;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

import redis.clients.jedis.Jedis;
import redis.clients.jedis.JedisPool;

/**
 * Holds ID counters in Redis, one string key per counter prefix and id definition, and mirrors
 * them into IdFormatCounterMapping rows. Redis holds the live value; the database holds the last
 * flushed one.
 */
@Component("IdDefinitionRedisCounterUtil")
public class IdDefinitionRedisCounterUtil 
{
	@Autowired
	@Qualifier("idgenStringRedisTemplate")
	private StringRedisTemplate redisTemplate;
	
	@Autowired
	private JedisPool jedisPool;
	
	@Autowired
	private IdFormatCounterMappingDAO idFormatCounterMappingDAO;
	
	public static final Logger log = LogManager.getLogger("ID_GEN_REDIS_COUNTER");

	/**
     * A method to preload all id format counter into the redis server. 
     * 
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void preloadAllCounters() 
    {
        // Any failure, including a non-numeric Redis value, ends the loop and is only logged. The
        // remaining mappings stay unloaded and the caller sees no exception.
        try 
        {
            List<IdFormatCounterMapping> allMappings = idFormatCounterMappingDAO.findAll();
            int loadedCount = 0;
            for (IdFormatCounterMapping mapping : allMappings) 
            {
            	String key = buildKey(mapping.getIdCounterPrefix(), mapping.getIdDefinition().getId());
            	String redisVal = redisTemplate.opsForValue().get(key);
                if (redisVal == null) 
                {
                    redisTemplate.opsForValue().set(key, mapping.getCurrentCounter().toString());
                    log.debug("Preloaded key '{}' with value {}", key, mapping.getCurrentCounter());
                    // Counts only keys created here; raised keys are not counted.
                    loadedCount++;
                    continue;
                }
                // An existing key is only raised, never lowered, so a key already ahead of the
                // database keeps its value.
                if (Long.parseLong(redisVal) < mapping.getCurrentCounter()) 
                {
    				redisTemplate.opsForValue().set(key, mapping.getCurrentCounter().toString());
    				log.debug("Updated key '{}' with higher DB value {}", key, mapping.getCurrentCounter());
    			}
            }
            log.info("Preloaded {} counters into Redis", loadedCount);
            log.info("Jedis Pool status => Active: {}, Idle: {}, Waiting: {}", 
                    jedisPool.getNumActive(), jedisPool.getNumIdle(), jedisPool.getNumWaiters());
        } 
        catch (Exception e) 
        {
            log.error("Error during counter preload: ", e);
        }
    }
    
    /**
     * A method to add on shutdown hook to Spring context. 
     * It will invoke flush method on server shutdown.
     * 
     */
    @PreDestroy
    private void onShutdownFlush() 
    {
    	// Passes the class logger as the report logger, so report and log are the same logger
    	// here.
    	flushAllRedisCountersToDB(log);
    }
    
    /**
     * A method to build key using counter prefix and id definition id.
     * This method will return key by joining both.
     *
     * @param prefix
     * @param idDefId
     * @return aKey a formatted key.
     */
    private String buildKey(String prefix, Long idDefId) 
    {
        // Example: prefix "STU" and id 12 give "STU-12". A null prefix yields "null-12".
        return prefix + "-" + idDefId;
    }
    
    
    /**
     * A method to flush all counters of redis into the database
     *
     */
    @Transactional(readOnly = false, propagation = Propagation.REQUIRED)
    public void flushAllRedisCountersToDB(Logger report) 
    {
        // Every exception is caught here and none leaves this transactional method, so rows
        // updated before a failure are not rolled back by it.
        try 
        {
        	log.info("Jedis Pool status before send to DB => Active: {}, Idle: {}, Waiting: {}", 
                    jedisPool.getNumActive(), jedisPool.getNumIdle(), jedisPool.getNumWaiters());
            List<IdFormatCounterMapping> all = idFormatCounterMappingDAO.findAll();
            int updatedCount = 0;
            for (IdFormatCounterMapping mapping : all) 
            {
            	String key = buildKey(mapping.getIdCounterPrefix(), mapping.getIdDefinition().getId());
            	String redisValStr = redisTemplate.opsForValue().get(key);
	            // A blank or non-numeric key skips only its own mapping, not the rest of the
	            // flush.
	            if (redisValStr == null || redisValStr.trim().isEmpty()) 
	            {
	                log.warn("Redis key '{}' has null/blank value, skipping", key);
	                continue;
	            }

            	Long redisVal;
	            try 
	            {
	            	redisVal = Long.parseLong(redisValStr.trim());
	            }
	            catch (NumberFormatException ex) 
	            {
	                log.error("Invalid number format for Redis key '{}': '{}'", key, redisValStr, ex);
	                continue;
	            }
                
                // The row is only raised. A Redis value at or below the stored counter leaves the
                // row unchanged, so the database never moves backwards.
                if (redisVal > mapping.getCurrentCounter()) 
                {
                    mapping.setCurrentCounter(redisVal);
                    idFormatCounterMappingDAO.update(mapping);
                    updatedCount++;
                    report.info("Flushed Redis key '{}' to DB with value {}", key, redisVal);
                    log.debug("Flushed Redis key '{}' to DB with value {}", key, redisVal);
                }
            }
            report.info("Flushed {} counters from Redis to DB on shutdown", updatedCount);
            log.info("Flushed {} counters from Redis to DB on shutdown", updatedCount);
        } 
        catch (Exception e) 
        {
            report.error("Error while flushing Redis counters to DB: ", e);
            log.error("Error while flushing Redis counters to DB: ", e);
        }
    }

	/**
	 * A method to preload the last used formatted counter again into redis.
	 * 
	 * 
	 * @param prefix
	 * @param idDefId
	 * @param key
	 * @param startFrom
	 */
	private Long preloadSingleKey(String prefix, Long idDefId, String key, Long startFrom) 
	{
		// With a row, the key becomes the larger of the stored counter plus one and startFrom.
		// Example: stored 40 with startFrom 100 gives 100, and stored 140 gives 141. A key that
		// already exists is incremented instead. Any failure is rethrown as IllegalStateException.
		try	
		{
			IdFormatCounterMapping mapping = idFormatCounterMappingDAO.getCounterByIdCounterPrefix(prefix, idDefId);
			Long nextVal = null;
			if (mapping != null)
			{
				nextVal = mapping.getCurrentCounter() + 1;
				if(startFrom != null && nextVal < startFrom)
				{
					nextVal = startFrom;
				}
				// Only one caller seeds a missing key; any other increments past the seeded value.
				if (!Boolean.TRUE.equals(redisTemplate.opsForValue().setIfAbsent(key, nextVal.toString())))
				{
					nextVal = redisTemplate.opsForValue().increment(key, 1L);
				}
				log.info("Reloaded key '{}' into Redis", nextVal);
			}
			else
			{
				mapping = new IdFormatCounterMapping();
				mapping.setCurrentCounter(startFrom);
				mapping.setIdCounterPrefix(prefix);
				IdDefinition idDefinition = new IdDefinition();
				idDefinition.setId(idDefId);
				mapping.setIdDefinition(idDefinition);
				idFormatCounterMappingDAO.create(mapping);
				nextVal = startFrom;
				if (!Boolean.TRUE.equals(redisTemplate.opsForValue().setIfAbsent(key, startFrom.toString())))
				{
					nextVal = redisTemplate.opsForValue().increment(key, 1L);
				}
				log.info("Missing mapping for prefix: {}, idDefId: {} has been created.", prefix, idDefId);
			}
			return nextVal;
		} 
		catch (Exception e) 
		{
			log.error("Error loading single Redis key '{}' from DB: {}", key, e.getMessage(), e);
			throw new IllegalStateException("Failed to reload key: " + key, e);
		}
	}
	
	
	/**
	 * A method to generate next counter. If the counter is less than the startFrom then it will update redis counter.
	 * 
	 * @param prefix
	 * @param idDefId
	 * @param startFrom
	 * @return
	 */
	public Long nextCounter(String prefix, Long idDefId, Long startFrom) 
	{
	    // Example: Redis at 7 and startFrom 100 give 8 after INCR. That is below 100, so the key
	    // and the database row are set to 100 and 100 is returned; the next call returns 101.
	    // startFrom must not be null here, since the comparison below unboxes it.
	    String key = buildKey(prefix, idDefId);
	    Long nextVal = null;
	    
	    try 
	    {
	    	// Preload if key is missing
	        if (Boolean.FALSE.equals(redisTemplate.hasKey(key))) 
	        {
	            log.warn("Redis key '{}' missing for startFrom check, loading from DB...", key);
	            nextVal = preloadSingleKey(prefix, idDefId, key, startFrom);
	        }
	        else
	        {
	        	// Increment the counter
		        nextVal = redisTemplate.opsForValue().increment(key, 1L);
	        }
			    
	        // increment returns null when run inside a Redis pipeline or transaction. That case
	        // becomes an exception here.
	        if (nextVal == null) 
	        {
	            throw new IllegalStateException("Unable to increment Redis key: " + key);
	        }

	        // Enforce startFrom if current counter is below it
	        if (nextVal < startFrom)
	        {
	            log.warn("Counter for key '{}' is below startFrom ({}). Forcing Redis to {}", key, startFrom, startFrom);
	            redisTemplate.opsForValue().set(key, startFrom.toString());
	            nextVal = startFrom;
	            
	            // The row is updated at once so that a preload after a Redis loss does not seed
	            // the counter below startFrom.
	            IdFormatCounterMapping mapping = idFormatCounterMappingDAO.getCounterByIdCounterPrefix(prefix, idDefId);
	            if (mapping != null)
	            {
	                mapping.setCurrentCounter(startFrom); // Use startFrom as the new counter value in DB
	                idFormatCounterMappingDAO.update(mapping);
	                log.info("Updated DB for key '{}' to match startFrom {}", key, startFrom);
	            }
	            else 
	            {
	                log.error("DB entry not found while setting startFrom for key '{}'", key);
	            }
	        }
	        
	        log.debug("nextCounterWithStartFrom returned {} for key '{}'", nextVal, key);
	        
	        return nextVal;
	    } 
	    catch (Exception e) 
	    {
	        log.error("Error in nextCounterWithStartFrom for key '{}': {}", key, e.getMessage(), e);
	        throw new IllegalStateException("Failed to generate counter with startFrom for key: " + key, e);
	    }
	}
	
	
	 /**
     * Increments the highest of the given counters and raises alsoUpdateKey
     * to at least the new value, using a Redis Lua script.
     */
    public Long incrementMaxValueKeyAndUpdateAnother(List<String> redisKeys, String alsoUpdateKey
    		, String idCounterPrefix, Long idDefinitionId, Long startFrom) 
    {
    	// Returns null without touching Redis when the key list is null or empty or alsoUpdateKey
    	// is null.
    	if(redisKeys == null || redisKeys.isEmpty() || alsoUpdateKey == null)
		{
			log.error("Null value present: redisKeys == null || redisKeys.isEmpty() || alsoUpdateKey == null");
			return null;
		}
        
        // This runs atomically in Redis. It picks the key with the highest value, INCRs it, and
        // raises ARGV[1] to the new value if that is higher. Missing keys count as 0, and on a tie
        // the first key in list order wins. Example: keys at 5 and 9 and ARGV[1] at 7 give 10 in
        // the second key and in ARGV[1], and 10 is returned. Because max starts at -1, maxKey is
        // always set when KEYS is non-empty. A non-numeric value makes tonumber return nil, and
        // comparing nil raises a script error.
        String luaScript =
                "local max = -1\n" +
                "local maxKey = nil\n" +
                "for i, key in ipairs(KEYS) do\n" +
                "  local val = tonumber(redis.call('GET', key) or '0')\n" +
                "  if val > max then\n" +
                "    max = val\n" +
                "    maxKey = key\n" +
                "  end\n" +
                "end\n" +
                "if maxKey then\n" +
                "  local newVal = redis.call('INCR', maxKey)\n" +
                "  local existing = tonumber(redis.call('GET', ARGV[1]) or '0')\n" +
                "  if newVal > existing then\n" +
                "    redis.call('SET', ARGV[1], newVal)\n" +
                "  end\n" +
                "  return newVal\n" +
                "end\n" +
                "return nil";
        
		// The lock is per alsoUpdateKey. The random value marks the holder, so only that caller's
		// release deletes it.
		String lockKey = "lock:idgen:" + alsoUpdateKey;
		String lockValue = UUID.randomUUID().toString();
		// Compare and delete run in one script, so a lock that expired and was taken by another
		// caller keeps its new holder.
		String releaseLockScript = 
		        "if redis.call('get', KEYS[1]) == ARGV[1] then " +
		        "  return redis.call('del', KEYS[1]) " +
		        "else " +
		        "  return 0 " +
		        "end";
        
		try (Jedis jedis = jedisPool.getResource())
		{
			// Step 1 - Fetch all current counter values and get the max
	        long maxCounterVal = 0;
	        // Validate and parse all keys
	        for (String key : redisKeys) 
	        {
	            String val = jedis.get(key);
	            if (val != null && !val.trim().isEmpty()) 
	            {
	            	try 
	            	{
	                     long parsed = Long.parseLong(val.trim());
	                     maxCounterVal = Math.max(maxCounterVal, parsed);
	                 } 
	            	catch (NumberFormatException e) 
	            	{
	                     // Log warning for non-numeric values
	                     log.warn("Invalid number format for Redis key '{}': '{}'", key, val);
	                 }
	            }
	        }
	        
			// if max redis counter is 0 the counters need to be preloaded from the DB
	        if(maxCounterVal == 0)
	        {
	        	// Reached when every key is missing, blank, zero, negative or non-numeric, since
	        	// maxCounterVal starts at 0. Only alsoUpdateKey is seeded from the database; it is
	        	// one of redisKeys, so the next call increments past the returned value.
	        	return preloadSingleKey(idCounterPrefix, idDefinitionId, alsoUpdateKey, startFrom);
	        }
	         
	        // Step 2 - Check if startFrom needs updating for all counters
	        if(startFrom != null && startFrom > maxCounterVal)
	        {
	        	// Acquire lock & reset all counters
	            // Try to acquire a lock using SET with NX
	            String locked = jedis.set(lockKey, lockValue, "NX", "PX", 3000);
	            // SET with NX and PX returns "OK" only when the lock key was free. The lock
	            // expires after 3 seconds even if it is never released.
	            if ("OK".equals(locked)) 
	            {
                try 
                {
                    // Re-read the counters under the lock; another caller may already have reset them
                    long lockedMax = 0;
                    for (String key : redisKeys)
                    {
                        String val = jedis.get(key);
                        if (val != null && !val.trim().isEmpty())
                        {
                            try
                            {
                                lockedMax = Math.max(lockedMax, Long.parseLong(val.trim()));
                            }
                            catch (NumberFormatException ex)
                            {
                                log.warn("Invalid number format for Redis key '{}': '{}'", key, val);
                            }
                        }
                    }
                    if (lockedMax < startFrom)
                    {
                        log.info("Acquired lock '{}'. Overriding all Redis counters with {}", lockKey, startFrom);
                        // Set each counter Redis key to startFrom
                        for (String key : redisKeys) 
                        {
                            // Counters are overwritten with startFrom, not raised, and startFrom is
                            // returned without an increment. Example: keys at 40 and 55 with startFrom
                            // 100 all become 100 and 100 is returned; the next call INCRs to 101.
                            jedis.set(key, startFrom.toString());
                            log.debug("Updated key '{}' to {}", key, startFrom);
                        }
                        // Set alsoUpdateKey to startFrom as well
                        jedis.set(alsoUpdateKey, startFrom.toString());
                        return startFrom;
                    }
                } 
                finally 
                {
                    // Release the lock only if it is still held by this caller
                    jedis.eval(releaseLockScript, Collections.singletonList(lockKey), Collections.singletonList(lockValue));
                    log.info("Released lock '{}'", lockKey);
                }
	            } 
	            else 
	            {
	                // A caller that misses the lock does not wait or retry. It skips the reset and
	                // increments the current values.
	                log.warn("Could not acquire lock '{}', falling back to Lua script", lockKey);
	            }
	        }
	       
			// no locking will happen here
			// 1. Proceed with increment & update logic
	        Object result = jedis.eval(luaScript, redisKeys, Collections.singletonList(alsoUpdateKey));

            // Redis integer replies come back as a Long, and a Lua nil becomes null.
            if (result != null) 
            {
                Long newVal = Long.parseLong(result.toString());
                log.debug("Lua script incremented counter to {}", newVal);
                return newVal;
            } 
            else 
            {
                log.error("Error on '{}' ID increment", alsoUpdateKey);
                return null;
            }

		} 
		catch (Exception e) 
		{
        	log.error("Redis atomic increment failed: {}", e.getMessage(), e);
            throw new IllegalStateException("Redis ID generation failed", e);
		}
    }
    
    /**
     * Decrements the Redis counter for a given prefix and idDefinitionId 
     * by the specified amount, but only if the current counter is greater than 0.
     *
     * Returns null if the key does not exist, the current value if it is not
     * greater than 0, otherwise the value after the decrement.
     *
     * In case of a Redis error, throws an IllegalStateException.
     *
     * @param prefix         The counter prefix
     * @param idDefinitionId The ID used in the Redis key suffix
     * @param decrementBy    The amount to decrement
     * @return               Counter value as described above
     */
    public Long safeDecrement(String prefix, Long idDefinitionId, Long decrementBy) 
    {
        String key = buildKey(prefix, idDefinitionId); // Build the full Redis key

        // Lua script to atomically check that the counter is positive and decrement it
        String script =
            "local current = redis.call('GET', KEYS[1]); if not current then return nil end; current = tonumber(current); if current > 0 then"
            + "   redis.call('DECRBY', KEYS[1], ARGV[1]);"
            + "   return current - tonumber(ARGV[1]);"
            + " else return current end;";

        try 
        {
            RedisScript<Long> redisScript = new DefaultRedisScript<>(script, Long.class);
            // Example: a counter at 10 with decrementBy 3 becomes 7. Only current > 0 is checked,
            // so 2 with decrementBy 5 gives -3. A non-numeric current value makes the script fail,
            // which surfaces as IllegalStateException.
            Long result = redisTemplate.execute(redisScript, Collections.singletonList(key), String.valueOf(decrementBy));
            log.info("Safely decremented Redis key '{}' by {}. New value: {}", key, decrementBy, result);
            return result;
        } 
        catch (Exception e) 
        {
            // Log the error if decrement fails
            log.error("Redis decrement failed for key '{}': {}", key, e.getMessage(), e);
            throw new IllegalStateException("Decrement failed", e);
        }
    }
}
