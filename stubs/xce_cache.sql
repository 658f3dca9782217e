-- What the cache stand-ins in stubs/ hold: one table in the database xce_cache for each service.
-- Safe to load twice.
CREATE DATABASE IF NOT EXISTS xce_cache;
CREATE TABLE IF NOT EXISTS xce_cache.countcache (userid INT PRIMARY KEY, guest_request_count INT);
CREATE TABLE IF NOT EXISTS xce_cache.buddyapplycache (accepter INT, applicant INT, time DATETIME);
CREATE TABLE IF NOT EXISTS xce_cache.frienddist (userid INT, networkid INT, count INT);
CREATE TABLE IF NOT EXISTS xce_cache.recentlyonlinebuddy (userid INT, buddy INT, time DATETIME);
CREATE TABLE IF NOT EXISTS xce_cache.buddycache (host INT, guest INT, time DATETIME);
CREATE TABLE IF NOT EXISTS xce_cache.buddycore (from_id INT, to_id INT, relation ENUM('apply', 'block', 'friend'));
CREATE TABLE IF NOT EXISTS xce_cache.usercache (id INT PRIMARY KEY, status INT);
