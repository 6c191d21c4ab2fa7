#!/bin/sh
# Stand-in for the OpenVMS DCL interpreter, which this machine lacks: runs a DCL command procedure
# line by line as far as a stand-in can. Each command is echoed as it runs (like SET VERIFY).
# SET DEFAULT changes the directory; FORTRAN checks that its source exists; @ runs a procedure.
# OpenVMS file specifications map to this machine's paths: dev:[a.b]f.x is /dev/a/b/f.x and
# [.a]f.x is a/f.x. An error ends the procedure with an OpenVMS-style message and exit code 2.
# Usage: sh stubs/dcl.sh procedure [parameters]

to_path() {
    spec=${1%%;*}
    case $spec in
        *:\[*\]*)
            dev=${spec%%:*}; rest=${spec#*:\[}; dir=${rest%%\]*}; name=${rest#*\]}
            if [ "$dir" = 000000 ]; then p="/$dev"; else p="/$dev/$(echo "$dir" | tr . /)"; fi ;;
        \[.*\]*)
            rest=${spec#\[.}; dir=${rest%%\]*}; name=${rest#*\]}
            p=$(echo "$dir" | tr . /) ;;
        *) echo "$spec"; return ;;
    esac
    if [ -n "$name" ]; then echo "$p/$name"; else echo "$p"; fi
}

fail() {
    echo "$1"
    exit 2
}

self=$(cd "$(dirname "$0")" && pwd)/$(basename "$0")
[ -r "$1" ] || fail "%DCL-E-OPENIN, error opening $1 as input"
while IFS= read -r line || [ -n "$line" ]; do
    line=$(echo "$line" | sed 's/^[$ 	]*//')
    [ -z "$line" ] && continue
    echo "\$ $line"
    set -f
    set -- $line
    set +f
    verb=$(echo "$1" | tr 'A-Z' 'a-z')
    case $verb in
        set)
            what=$(echo "$2" | tr 'A-Z' 'a-z')
            case $what in
                def*)
                    dir=$(to_path "$3")
                    cd "$dir" 2>/dev/null || fail "%DCL-E-DIRNOTFOUND, directory not found: $3" ;;
            esac ;;
        for|fort*)
            shift
            src=
            for arg in "$@"; do
                case $arg in /*) ;; *) [ -z "$src" ] && src=${arg%%/*} ;; esac
            done
            [ -n "$src" ] || fail "%DCL-W-INSFPRM, missing command parameters"
            [ -f "$(to_path "$src")" ] || fail "%FORTRAN-F-OPENIN, error opening $src as input" ;;
        @*)
            proc=${1#@}
            if [ -z "$proc" ]; then shift; proc=$1; fi
            shift
            file=$(to_path "$proc")
            [ -f "$file" ] || fail "%DCL-E-OPENIN, error opening $proc as input"
            sh "$self" "$file" "$@" || exit $? ;;
    esac
done < "$1"
exit 0
