-- The tables that the checkers' own SQL reads. Safe to load twice.
CREATE DATABASE IF NOT EXISTS buddyapplycache_apply;
CREATE TABLE IF NOT EXISTS buddyapplycache_apply.buddyapply (accepter INT, applicant INT, time DATETIME);
CREATE DATABASE IF NOT EXISTS usercache_user;
CREATE TABLE IF NOT EXISTS usercache_user.users (id INT PRIMARY KEY, status INT);
-- relation_0 ... relation_99 in each: a user's rows are in relation_<userid % 100>.
CREATE DATABASE IF NOT EXISTS frienddist_relation;
CREATE DATABASE IF NOT EXISTS relation;
DELIMITER //
BEGIN NOT ATOMIC
	FOR i IN 0..99 DO
		EXECUTE IMMEDIATE CONCAT('CREATE TABLE IF NOT EXISTS frienddist_relation.relation_', i, ' (host INT, guest INT)');
		EXECUTE IMMEDIATE CONCAT('CREATE TABLE IF NOT EXISTS relation.relation_', i, ' (host INT, guest INT)');
	END FOR;
END //
DELIMITER ;
