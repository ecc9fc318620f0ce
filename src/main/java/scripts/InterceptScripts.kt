package scripts

/**
 * The script injected into every finished page (except external login pages): it reports each form
 * POST to the `interception` bridge before the form goes out, so the POST runs through the native
 * pipeline; it is installed once per page.
 */
object InterceptScripts {
    @JvmStatic
    fun getInterceptHeader(): String = """
        (function () {
            if (window.__kgoInterceptInstalled || !window.interception) { return; }
            window.__kgoInterceptInstalled = true;
            function encode(form) {
                var parts = [];
                for (var i = 0; i < form.elements.length; i++) {
                    var el = form.elements[i];
                    if (!el.name || el.disabled) { continue; }
                    if ((el.type === 'checkbox' || el.type === 'radio') && !el.checked) { continue; }
                    parts.push(encodeURIComponent(el.name) + '=' + encodeURIComponent(el.value));
                }
                return parts.join('&');
            }
            function report(form) {
                var method = (form.getAttribute('method') || 'GET').toUpperCase();
                var action = form.action || window.location.href;
                var enctype = form.getAttribute('enctype') || 'application/x-www-form-urlencoded';
                window.interception.customSubmit(window.location.href, action, method, enctype, encode(form));
            }
            document.addEventListener('submit', function (e) { report(e.target); }, true);
            var submit = HTMLFormElement.prototype.submit;
            HTMLFormElement.prototype.submit = function () { report(this); submit.call(this); };
        })();
    """.trimIndent()
}
