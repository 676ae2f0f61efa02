#!/usr/bin/env bash
# Builds the app and runs its tests on this machine: installs what a clean Debian machine lacks (build/install.sh),
# starts the Supabase stand-in (PostgreSQL + stubs/supabase), runs `mvn test`, stops the stand-in.
set -euo pipefail
cd "$(dirname "$0")/.."
bash build/install.sh
bash stubs/supabase/start.sh
trap 'bash stubs/supabase/stop.sh' EXIT
mvn -B test -Dsupabase.url="http://127.0.0.1:${SUPABASE_STUB_PORT:-54321}"
