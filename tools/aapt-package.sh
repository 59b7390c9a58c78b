#!/usr/bin/env bash
# usage: aapt-package.sh MANIFEST APP_RES AAR_RES_DIR GEN_DIR OUT_APK [ASSETS] - R.java files + resources.ap_ with Debian's aapt
set -euo pipefail
manifest=$1 appres=$2 aardir=$3 gen=$4 apk=$5 assets=${6:-}
framework=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null || { echo "aapt missing: apt-get install aapt android-framework-res" >&2; exit 1; }
args=(package -f -m --auto-add-overlay -M "$manifest" -I "$framework" -J "$gen" -F "$apk" -S "$appres")
extra=${EXTRA_PACKAGES:-}; pkgs=(${extra//:/ })   # the project's own library packages that read an R of their own
for d in "$aardir"/*/; do
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && args+=(-S "${d%/}/res")
  if [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ]; then   # only libraries with resources need an R
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); [ -n "$p" ] && pkgs+=("$p")
  fi
done
# aapt v1 cannot resolve a forward @id/x to an @+id/x declared later in the same file (material layouts do
# this): declare every @+id of every res dir in one extra overlay
ids="$(dirname "$apk")/aapt-ids"; mkdir -p "$ids/values"
{ echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  for ((i=0; i<${#args[@]}; i++)); do
    [ "${args[i]}" = -S ] && grep -rhoE '@\+id/[A-Za-z0-9_.]+' "${args[i+1]}" --include='*.xml' || true
  done | sed 's|@+id/||' | sort -u | sed 's|.*|  <item type="id" name="&"/>|'
  echo '</resources>'; } > "$ids/values/ids.xml"
args+=(-S "$ids")
[ ${#pkgs[@]} -gt 0 ] && args+=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")")
[ -n "$assets" ] && [ -d "$assets" ] && args+=(-A "$assets")
rm -rf "$gen"; mkdir -p "$gen" "$(dirname "$apk")"
aapt "${args[@]}"
# aapt writes a full copy of the app's R (2+ MB) into each of ~35 library packages (76 MB, +6 s javac).
# Replace each by a stub whose nested classes extend the app's: the JVM resolves a static field through
# superclasses, so androidx.appcompat.R$attr.x finds kr.co.valnotro.R$attr.x. (Delete this block to keep full copies.)
app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
app_r="$gen/${app_pkg//.//}/R.java"
sed -i 's/public static final class /public static class /' "$app_r"
inner=$(grep -oE 'public static class [A-Za-z_]+' "$app_r" | awk '{print $4}')
for p in "${pkgs[@]}"; do
  [ "$p" = "$app_pkg" ] && continue
  { echo "package $p;"; echo "public final class R {"; echo "  private R() {}"
    for c in $inner; do echo "  public static final class $c extends $app_pkg.R.$c { private $c() {} }"; done
    echo "}"; } > "$gen/${p//.//}/R.java"
done
