#!/bin/sh
# Stand-in for the downloaded installer: it only says that it ran.
echo "installer ran: $0"
