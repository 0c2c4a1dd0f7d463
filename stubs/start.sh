#!/usr/bin/env bash
# The start command (README): the stand-in servers on 127.0.0.1:80 and the app's launcher under Robolectric.
# Native graphics (for the PNG) run only on x86_64 with the pinned native runtime.
set -euo pipefail
cd "$(dirname "$0")/.."
mode=LEGACY
if [ "$(uname -m)" = x86_64 ]; then mode=NATIVE; fi
mvn -B -ntp -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Drobolectric.graphicsMode=$mode
