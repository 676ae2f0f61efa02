#!/usr/bin/env bash
# Stops the Supabase stand-in started by start.sh: the server (server.pid) and its PostgreSQL cluster.
RUN_DIR="${SUPABASE_STUB_RUN_DIR:-/tmp/beyondmart-supabase}"
if [ -f "$RUN_DIR/server.pid" ]; then
  pid="$(cat "$RUN_DIR/server.pid")"
  if kill "$pid" 2>/dev/null; then
    for _ in $(seq 1 20); do kill -0 "$pid" 2>/dev/null || break; sleep 0.25; done
  fi
  rm -f "$RUN_DIR/server.pid"
fi
if [ -f "$RUN_DIR/pgdata/postmaster.pid" ]; then
  PG_BIN="$(ls -d /usr/lib/postgresql/*/bin | sort -V | tail -1)"
  runuser -u postgres -- "$PG_BIN/pg_ctl" -D "$RUN_DIR/pgdata" -m fast -w stop >/dev/null || true
fi
rm -f "$RUN_DIR/postgres.pid"
exit 0
