// EPUB CFI 1.1 helpers for the reader's chapter WebView (see EpubCfiResolver).
(function (window, document) {
  'use strict';
  var SNIPPET = 50; // same context length as the app's search results (TextSearcher)

  function isText(n) { return n.nodeType === 3 || n.nodeType === 4; }

  function esc(s) { return s.replace(/[\^\[\](),;=]/g, '^$&'); }

  function elementStep(el) {
    var i = 2;
    for (var s = el.previousSibling; s; s = s.previousSibling) if (s.nodeType === 1) i += 2;
    return '/' + i + (el.id ? '[' + esc(el.id) + ']' : '');
  }

  // Steps from the document element down to (not including) el.
  function elementSteps(el) {
    var steps = [];
    for (; el && el !== document.documentElement && el.nodeType === 1; el = el.parentNode) steps.unshift(elementStep(el));
    return steps;
  }

  // Steps of a DOM position (container, offset); the last step carries the character offset.
  function positionSteps(node, offset) {
    if (node.nodeType === 1) { // before childNodes[offset]: an element, or a point in a chunk of text
      var child = node.childNodes[offset];
      if (child && child.nodeType === 1) return elementSteps(child);
      var n = 1, chars = 0;
      for (var i = 0; i < offset; i++) {
        var c = node.childNodes[i];
        if (c.nodeType === 1) { n += 2; chars = 0; } else if (isText(c)) chars += c.length;
      }
      return elementSteps(node).concat(['/' + n + ':' + chars]);
    }
    var index = 1;
    for (var s = node.previousSibling; s; s = s.previousSibling) {
      if (s.nodeType === 1) index += 2;
      else if (index === 1 && isText(s)) offset += s.length; // same chunk of character data
    }
    return elementSteps(node.parentNode).concat(['/' + index + ':' + offset]);
  }

  // Split at separators outside [assertions] and ^-escapes.
  function split(s, sep) {
    var parts = [], cur = '', depth = 0;
    for (var i = 0; i < s.length; i++) {
      var ch = s.charAt(i);
      if (ch === '^') { cur += ch + s.charAt(++i); continue; }
      if (ch === '[') depth++; else if (ch === ']') depth--;
      if (ch === sep && depth === 0) { parts.push(cur); cur = ''; } else cur += ch;
    }
    parts.push(cur);
    return parts;
  }

  function parseSteps(path) {
    var re = /\/(\d+)(?:\[((?:\^.|[^\]\^])*)\])?|:(\d+)(?:\[(?:\^.|[^\]\^])*\])?|[~@][\d.:]+/g, m, steps = [], offset = null;
    while ((m = re.exec(path))) {
      if (m[1] !== undefined) steps.push({ index: +m[1], id: m[2] ? m[2].replace(/\^(.)/g, '$1') : null });
      else if (m[3] !== undefined) offset = +m[3];
    }
    return { steps: steps, offset: offset };
  }

  // The DOM position (node, offset) a parsed path points at.
  function locate(parsed) {
    var el = document.documentElement, steps = parsed.steps;
    for (var i = 0; i < steps.length; i++) {
      var st = steps[i], target = null, k = 0;
      if (st.index % 2 === 0) {
        for (var c = el.firstChild; c; c = c.nextSibling) if (c.nodeType === 1 && (k += 2) === st.index) { target = c; break; }
        if (st.id && (!target || target.id !== st.id)) target = document.getElementById(st.id) || target;
        if (!target) return null;
        el = target;
        continue;
      }
      // Odd step: a chunk of character data between element k-1 and k+1.
      var left = parsed.offset || 0, last = null, before = null;
      k = 1;
      for (c = el.firstChild; c; c = c.nextSibling) {
        if (c.nodeType === 1) { k += 2; if (k > st.index) { before = c; break; } continue; }
        if (k !== st.index || !isText(c)) continue;
        if (left <= c.length) return { node: c, offset: left };
        left -= c.length; last = c;
      }
      if (last) return { node: last, offset: last.length };
      return { node: el, offset: before ? Array.prototype.indexOf.call(el.childNodes, before) : el.childNodes.length };
    }
    return { node: el, offset: 0 };
  }

  function rangeFor(cfi) {
    var inner = String(cfi).replace(/^epubcfi\(/, '').replace(/\)$/, '');
    var bang = split(inner, '!');
    var parts = split(bang[bang.length - 1], ',');
    var start = locate(parseSteps(parts[0] + (parts.length === 3 ? parts[1] : '')));
    var end = parts.length === 3 ? locate(parseSteps(parts[0] + parts[2])) : start;
    if (!start || !end) return null;
    var range = document.createRange();
    range.setStart(start.node, start.offset);
    range.setEnd(end.node, end.offset);
    return range;
  }

  function cssSelector(node) {
    var el = node.nodeType === 1 ? node : node.parentNode, path = [];
    for (; el && el.nodeType === 1 && el !== document.documentElement; el = el.parentNode) {
      if (el.id) { path.unshift('#' + (window.CSS && CSS.escape ? CSS.escape(el.id) : el.id)); return path.join(' > '); }
      var n = 1;
      for (var s = el.previousElementSibling; s; s = s.previousElementSibling) n++;
      path.unshift(el.localName + ':nth-child(' + n + ')');
    }
    return path.length ? path.join(' > ') : null;
  }

  function context(range) {
    var root = document.body || document.documentElement, r = document.createRange();
    r.selectNodeContents(root);
    r.setEnd(range.startContainer, range.startOffset);
    var before = r.toString().slice(-SNIPPET);
    r.selectNodeContents(root);
    r.setStart(range.endContainer, range.endOffset);
    var after = r.toString().slice(0, SNIPPET);
    return { before: before, highlight: range.toString(), after: after, cssSelector: cssSelector(range.commonAncestorContainer) };
  }

  function caretAt(x, y) {
    if (document.caretRangeFromPoint) {
      var r = document.caretRangeFromPoint(x, y);
      return r && { node: r.startContainer, offset: r.startOffset };
    }
    if (document.caretPositionFromPoint) {
      var p = document.caretPositionFromPoint(x, y);
      return p && { node: p.offsetNode, offset: p.offset };
    }
    return null;
  }

  function visible(rect) {
    return rect.bottom > 0 && rect.right > 0 && rect.top < window.innerHeight && rect.left < window.innerWidth;
  }

  function here() {
    var w = window.innerWidth, h = window.innerHeight;
    for (var y = 1; y < h; y += 16) {
      for (var x = 1; x < w; x += Math.max(16, w / 8)) {
        var pos = caretAt(x, y);
        if (pos && isText(pos.node) && /\S/.test(pos.node.data)) return 'epubcfi(' + positionSteps(pos.node, pos.offset).join('') + ')';
      }
    }
    // No caret API or nothing hit: the first visible non-blank text node.
    var walker = document.createTreeWalker(document.body || document.documentElement, NodeFilter.SHOW_TEXT, null, false), t;
    while ((t = walker.nextNode())) {
      if (!/\S/.test(t.data)) continue;
      var r = document.createRange();
      r.selectNodeContents(t);
      if (visible(r.getBoundingClientRect())) return 'epubcfi(' + positionSteps(t, 0).join('') + ')';
    }
    return null;
  }

  function spine(packageXml) {
    var doc = new DOMParser().parseFromString(packageXml, 'application/xml');
    var spineEl = doc.getElementsByTagNameNS('*', 'spine')[0];
    if (!spineEl) return JSON.stringify([]);
    var base = elementStep(spineEl), out = [];
    for (var c = spineEl.firstChild; c; c = c.nextSibling) {
      if (c.nodeType === 1 && c.localName === 'itemref') out.push('epubcfi(' + base + elementStep(c) + ')');
    }
    return JSON.stringify(out);
  }

  function resolve(cfi) {
    var range = rangeFor(cfi);
    return range ? JSON.stringify(context(range)) : null;
  }

  function rangeCfi(range) {
    var a = positionSteps(range.startContainer, range.startOffset);
    if (range.collapsed) return 'epubcfi(' + a.join('') + ')';
    var b = positionSteps(range.endContainer, range.endOffset), c = 0;
    while (c < a.length - 1 && c < b.length - 1 && a[c] === b[c]) c++;
    if (c === 0) return 'epubcfi(' + a.join('') + ')';
    return 'epubcfi(' + a.slice(0, c).join('') + ',' + a.slice(c).join('') + ',' + b.slice(c).join('') + ')';
  }

  function selection() {
    var sel = window.getSelection();
    if (!sel || sel.rangeCount === 0 || sel.isCollapsed) return null;
    var range = sel.getRangeAt(0), ctx = context(range);
    ctx.cfi = rangeCfi(range);
    return JSON.stringify(ctx);
  }

  window.PHCFI = { here: here, spine: spine, resolve: resolve, selection: selection };
})(window, document);
