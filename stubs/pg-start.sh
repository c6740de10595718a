#!/usr/bin/env bash
# Part of the native library's stand-in: starts the PostgreSQL 15 server (Debian's packages) that
# plays the database server, on loopback only, and creates the user (with CREATEDB) and database
# named in stubs/libmi/libmi.properties. Run as root (the server runs as user postgres) or as postgres.
set -e
cd "$(dirname "$0")"
prop() { sed -n "s/^$1=//p" libmi/libmi.properties; }
system=$(prop default.system)
port=$(prop "$system.port")
user=$(prop default.user)
password=$(prop default.password)
database=$(prop default.database)
cd /

as_postgres() { if [ "$(id -u)" = 0 ]; then runuser -u postgres -- "$@"; else "$@"; fi; }

if ! pg_lsclusters -h | grep -q '^15 main '; then
  pg_createcluster -p "$port" 15 main
fi
pg_conftool 15 main set listen_addresses localhost
pg_lsclusters -h | grep '^15 main ' | grep -q online || pg_ctlcluster 15 main start
until pg_isready -q -h localhost -p "$port"; do sleep 1; done

as_postgres psql -q -p "$port" -v ON_ERROR_STOP=1 -v u="$user" -v p="$password" -v d="$database" <<'SQL'
select format('create role %I login createdb password %L', :'u', :'p')
  where not exists (select from pg_roles where rolname = :'u') \gexec
select format('create database %I owner %I', :'d', :'u')
  where not exists (select from pg_database where datname = :'d') \gexec
SQL
echo "PostgreSQL 15 on localhost:$port, database $database, user $user"
