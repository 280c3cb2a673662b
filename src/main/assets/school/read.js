// 读取课表: 在当前页面及其同源 iframe 中找到含表格的页面, 返回它的 html; 找不到时返回 "empty"
(function () {
    var FindTool = {
        docs: function (doc, list) {
            list.push(doc);
            var frames = doc.querySelectorAll('iframe, frame');
            for (var i = 0; i < frames.length; i++) {
                try {
                    if (frames[i].contentDocument) FindTool.docs(frames[i].contentDocument, list);
                } catch (e) {
                    // 跨域的 iframe 读不到
                }
            }
            return list;
        },
        table: function () {
            var list = FindTool.docs(document, []);
            for (var i = list.length - 1; i >= 0; i--) {
                if (list[i].querySelector('table')) return list[i].documentElement.outerHTML;
            }
            return 'empty';
        }
    };
    return FindTool.table();
})();
